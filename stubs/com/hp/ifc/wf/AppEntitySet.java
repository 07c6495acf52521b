// Stand-in for the service desk client API: the ids that AppEntityHome.find found, in the
// repository's order.
package com.hp.ifc.wf;

import com.hp.ifc.util.marshal.AppAttributeSelection;

public class AppEntitySet implements IAppEntitySet
{
    private final AppEntityHome home;
    private final long[] ids;

    AppEntitySet(AppEntityHome home, long[] ids)
    {
        this.home = home;
        this.ids = ids;
    }

    public long[] getIdList()
    {
        return ids;
    }

    // The stand-in keeps no locks, so lock is taken and unused.
    public IAppEntity open(long id, AppAttributeSelection selection, boolean lock)
    {
        return home.open(id, selection);
    }
}
