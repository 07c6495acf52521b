// Stand-in for the service desk client API: an opened record.
package com.hp.ifc.wf;

import com.hp.ifc.types.AppOID;

public interface IAppEntity
{
    long getID();

    // The value at the end of a selected path, null where it is unset.
    Object getValue(AppOID[] path);
}
