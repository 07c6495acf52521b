// Stand-in for the service desk client API: the records that a find found.
package com.hp.ifc.wf;

import com.hp.ifc.util.marshal.AppAttributeSelection;

public interface IAppEntitySet
{
    long[] getIdList();

    IAppEntity open(long id, AppAttributeSelection selection, boolean lock);
}
