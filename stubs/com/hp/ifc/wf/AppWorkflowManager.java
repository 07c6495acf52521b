// Stand-in for the service desk client API: opens sessions. The stand-in has no sign-in,
// transactions or time-outs, so begin takes its arguments and leaves them unused.
package com.hp.ifc.wf;

import com.hp.ifc.rep.AppApplAccount;

public class AppWorkflowManager
{
    public static AppSession begin(boolean transaction, AppApplAccount account, int timeout)
    {
        return new AppSession();
    }
}
