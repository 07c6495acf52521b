// Stand-in for the service desk client API: a session on the repository.
package com.hp.ifc.wf;

public class AppSession
{
    public AppEntityHome getEntityHome(long entity)
    {
        return new AppEntityHome(entity);
    }
}
