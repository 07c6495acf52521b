// Stand-in for the service desk client API: the client's system settings. The log folder comes
// from the system property ifc.logfolder, by default the temporary folder.
package com.hp.ifc.sys;

import com.hp.ifc.util.AppLog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class AppSystem
{
    // The stand-in has no server of its own, so every run is a client and nothing is to be set.
    public static void runAsClient()
    {
    }

    // Logs to client.log in the log folder.
    public static void setLogFileClient()
    {
        try
        {
            AppLog.setLogFile(getLogFolder() + "client.log");
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    // The log folder, ending with a separator so that a bare file name can be appended.
    public static String getLogFolder()
    {
        String folder = System.getProperty("ifc.logfolder", System.getProperty("java.io.tmpdir"));
        return folder.endsWith(File.separator) ? folder : folder + File.separator;
    }
}
