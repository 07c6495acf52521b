/*
 * Looks up a workorder by the numeric ID given after -w, finds the CI entities linked to it and
 * prints chosen attributes of each CI as NAME=value pairs, one CI per line, to standard output or
 * to the file named by -o. Control runs top to bottom through main: logging is set up first, then
 * arguments are checked, then the workflow session opens the workorder, runs the CI query and
 * formats the values. Every failure goes through die, which logs the message and ends the process
 * with one of the exit codes declared below, so later steps may assume earlier checks passed.
 */
package com.hp.itsm.integration.radia.cl;

import com.hp.ifc.rep.AppApplAccount;
import com.hp.ifc.rep.AppAttributeInfo;
import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppException;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.sys.AppSystem;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.util.AppLog;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.AppSession;
import com.hp.ifc.wf.AppWorkflowManager;
import com.hp.ifc.wf.IAppEntity;
import com.hp.ifc.wf.IAppEntitySet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

public class GetWorkorderCi
{
    /**
     * Option letters; each is matched case-insensitively with a leading dash, so "-W" and "-w" are
     * the same option.
     */
    private static final String CONF_ARG = "f";
    private static final String ATTR_ARG = "a";
    private static final String WO_ARG = "w";
    private static final String LOG_ARG = "l";
    private static final String OUT_ARG = "o";

    /**
     * Process exit codes passed to die or System.exit; each failure kind has its own code except
     * database errors, which reuse WRONG_SYNTAX.
     */
    private static final int NORMAL_EXIT            = 0;
    private static final int WRONG_SYNTAX           = 1;
    private static final int WRONG_USERNAME         = 2;
    private static final int INSUFFICIENT_RIGHTS    = 3;
    private static final int NON_EXISTING_WO        = 4;
    private static final int NON_EXISTING_CI        = 5;
    private static final int NON_EXISTING_ATTR      = 6;
    private static final int LOGFILE_ERR            = 7;
    private static final int UNSUPPORTED_ATTR       = 8;

    /**
     * Never returns: the message goes to the "Workflow" log and to standard output, then the JVM
     * exits, which is why callers keep going after a die call without a return or else.
     */
    public static void die(String sErrorMsg, int exitcode)
    {
        AppLog.log("Workflow", sErrorMsg);
        AppLog.log("Workflow", "ovsdgetworkorderci run aborted on fatal error\n\n");
        System.out.println(sErrorMsg);
        System.exit(exitcode);
    }

    /**
     * Collects the argument that follows each occurrence of "-parmName"; for args
     * {"-a","x","-A","y"} and "a" it returns {"x","y"}, and it returns null rather than an empty
     * array when nothing is found.
     */
    private static String[] getParmValues(String[] args, String parmName)
    {
        if (parmName == null)
            return null;

        Vector values = new Vector();
        String parmExp = "-" + parmName;
        int size = args.length;
        for (int i = 0; i < size; i++)
        {
            // A flag in last position has no value after it, so it is skipped; that is how hasParm
            // can be true while this returns null.
            if (!args[i].equalsIgnoreCase(parmExp) || i + 1 == size)
                continue;
            values.addElement(args[i + 1]);
        }

        if (!values.isEmpty())
        {
            String pValues[] = new String[values.size()];
            values.copyInto(pValues);
            return pValues;
        }

        return null;
    }

    /**
     * Only tests that the flag is present, whether or not a value follows it.
     */
    private static boolean hasParm(String args[], String parmName)
    {
        if (parmName == null)
            return false;

        String parmExp = "-" + parmName;
        int size = args.length;
        for (int i = 0; i < size; i++)
            if (args[i].equalsIgnoreCase(parmExp))
                return true;

        return false;
    }

    public static void main(String[] args)
    {
        // Client mode is set before any logging call so that the log setup below applies.
        AppSystem.runAsClient();

        //if a logfile is provided, then use it
        String logfile = null;
        if (hasParm(args, LOG_ARG))
        {
            String logfiles[] = getParmValues(args, LOG_ARG);
            if (logfiles != null && logfiles.length > 0)
                logfile = logfiles[0];
        }

        if (logfile == null)
        {
            //no logfile provided
            AppSystem.setLogFileClient();
        }
        else
        {
            try
            {
               //check if just file or with path
               File file = new File(logfile);
               // A bare name such as "run.log" that does not exist yet is placed in the system log
               // folder; an existing file, or any name with a directory part, is used as given.
               if (!file.exists())
               {
                   if (file.getParent() == null)
                   {
                       logfile = AppSystem.getLogFolder() + logfile;
                   }
               }

               //try to write to logfile
               AppLog.setLogFile(logfile);
            }
            catch(Exception e)
            {
                // A bad log file is not fatal: logging falls back to the client log and the run
                // goes on.
                String sErrorMsg = "Cannot write to logfile " + logfile + " for the following reason: \n" + e.toString() + " Logging will be done to default clientlog";
                System.out.println(sErrorMsg);
                AppSystem.setLogFileClient();
                AppLog.log("Workflow", sErrorMsg);
            }
        }

        //check if commandline contains arguments
        if (args == null || args.length < 1)
            die("No arguments provided to program ovsdgetworkorderci", WRONG_SYNTAX);

        //check if commandline contains WO argument
        if (!hasParm(args, WO_ARG))
            die("No workorder ID argument provided to program ovsdgetworkorderci", WRONG_SYNTAX);

        //check if any Workorder ID is provided
        String[] woIds = getParmValues(args, WO_ARG);
        // Only the first -w value is used; extra ones are ignored.
        Long woId = null;
        if (woIds == null || woIds.length < 1)
            die("No Workorder ID provided as argument to program ovsdgetworkorderci", WRONG_SYNTAX);

        //check if the integer value of WO argument is of good type (numeric)
        try
        {
            // new Long accepts an optional sign and decimal digits only, so "12a" or an empty
            // string leads to the WRONG_SYNTAX exit.
            woId = new Long(woIds[0]);
        }
        catch(NumberFormatException e)
        {
            die("A non-numeric Workorder ID was provided as argument to program ovsdgetworkorderci", WRONG_SYNTAX);
        }

        //get the user account
        AppApplAccount applAccount = AppApplAccount.getDefaultApplAccount();

        //get the wf session
        AppSession session = AppWorkflowManager.begin(true, applAccount, 0);
        AppEntityInfo infoWO = AppObjectModel.getEntityInfo(556859410L);//WO

        //try to find the workorder
        IAppEntity eWo = null;

        try
        {
            eWo = session.getEntityHome(556859410L).open(woId, new AppAttributeSelection());
        }
        catch(AppException e)
        {
            // Error id 2 from open is treated as "no such record"; any other AppException ends the
            // run with its own message.
            if (e.getId() == 2L)
            {
                //workorder not in the db
                die("Workorder " + woId + " does not exist", NON_EXISTING_WO);
            }
            else
            {
                //database error
                die(e.getMessage(), WRONG_SYNTAX);
            }
        }

        //initiate the CI list
        AppEntityInfo ciInfo = AppObjectModel.getEntityInfo(796000260L);//CI
        AppEntityHome ciHome = session.getEntityHome(796000260L);

        //check if optional attributes argument is provided
        Vector paths = new Vector();
        // Default column label; it lines up with the single default path added in the else branch,
        // because labels and paths are read by the same index later.
        String[] attribnames = new String[]{"searchcode"};
        if (hasParm(args, ATTR_ARG))
        {
            attribnames = getParmValues(args, ATTR_ARG);
            if (attribnames != null && attribnames.length > 0)
            {
                for (int i = 0; i < attribnames.length; i++)
                {
                    //check if attributename exists
                    AppOID[] aPath = ciInfo.getAttribute(attribnames[i]);

                    if (aPath == null || aPath.length == 0)
                        die("Not existing ci attribute " + attribnames[i] + " provided as argument to program ovsdgetworkorderci", NON_EXISTING_ATTR);

                    AppAttributeInfo ai = AppObjectModel.getAttributeInfo(aPath[aPath.length - 1]);
                    int type = ai.getSystemType();
                    // Attributes of this system type are rejected, so every path kept yields a
                    // single value per CI.
                    if (type == 372965378L)
                    {
                        die("Not supported attribute " + attribnames[i] + " of type entityset provided as argument to program ovsdgetworkorderci", UNSUPPORTED_ATTR);
                    }
                    else
                    {
                        paths.addElement(aPath);
                    }
                }
            }
            else
            {
                // Reached when -a is the last argument and so has no name after it.
                die("No attributename provided as argument to program ovsdgetworkorderci", WRONG_SYNTAX);
            }
        }
        else
        {
            paths.addElement(new AppOID[]{new AppOID(796000274L)});
        }
        // Paths are in the same order as attribnames, so aPaths[j] and attribnames[j] refer to the
        // same attribute.
        AppOID aPaths[][] = new AppOID[paths.size()][];
        paths.copyInto(aPaths);

        long radwkodAttrID = 4009492484L;
        long workOrderAttrID = 1135280137L;
        long[] woPath = new long[]{
            radwkodAttrID, workOrderAttrID
        };

        // The criterion follows the two-step attribute path from the CI and compares its end with
        // the opened workorder's ID, so find returns only CIs linked to this workorder.
        AppCriterium criterium = new AppCriterium(woPath, eWo.getID());
        AppWhere wWhere = new AppWhere();
        wWhere.putValue(1, criterium);
        IAppEntitySet es = ciHome.find(new AppAttributeSelection(), wWhere, false, false);

        //check if outputfile is provided
        String outputfile = null;
        if (hasParm(args, OUT_ARG))
        {
            // As with -w and -l, only the first -o value counts.
            String outputfiles[] = getParmValues(args, OUT_ARG);
            if (outputfiles != null && outputfiles.length > 0)
                outputfile = outputfiles[0];
        }

        //the line array for the outputfile
        String[] lines = null;

        //check if there are CI's related to WO
        if (es == null || es.getIdList().length <= 0)
        {
            //WO has no CI's related to it
            die("No CI's found related to workorder " + woId, NON_EXISTING_CI);
        }
        else
        {
            //WO has CI's related to it
            lines = new String[es.getIdList().length];
            //select the requested attributes
            AppAttributeSelection sel = new AppAttributeSelection();
            for (int i = 0; i < aPaths.length; i++)
            {
                sel.putValue(aPaths[i]);
            }

            //print all the values
            for (int i = 0; i < es.getIdList().length; i++)
            {
                // Each CI is opened with only the selected attributes loaded, so getValue below
                // can read every path in aPaths.
                IAppEntity eCi = es.open(es.getIdList()[i], sel, false);
                for (int j = 0; j < aPaths.length; j++)
                {
                    String attribname = attribnames[j];
                    // Spaces in a label become underscores, and the label is upper-cased below, so
                    // "serial number" prints as SERIAL_NUMBER.
                    if (attribname.indexOf(" ") > -1)
                    {
                        attribname = attribname.replaceAll(" ", "_");
                    }
                    Object value = eCi.getValue(aPaths[j]);
                    if (value == null)
                    {
                        // A missing value prints as two double quotes, giving for example
                        // SERIAL_NUMBER="" so each pair still has a value token.
                        value = "\"\"";
                    }
                    else
                    {
                        AppAttributeInfo ai = AppObjectModel.getAttributeInfo(aPaths[j][aPaths[j].length -1]);
                        // The attribute's type formatter turns the raw value into display text for
                        // this session before quoting is decided.
                        value = ai.getAttributeTypeInfo().format(session, value);
                    }
                    if (value instanceof String)
                        if (((String)value).indexOf(" ") > -1)
                        {
                            // Values with spaces are wrapped in quotes, so "A 1" becomes
                            // SERIAL_NUMBER="A 1" and stays one token; strings without spaces are
                            // left bare.
                            value = "\"" + value + "\"";
                        }
                    // Each pair ends with a space, so a line ends with a trailing blank.
                    String output = attribname.toUpperCase() + "=" + value + " ";
                    if (outputfile == null)
                    {
                        //no outputfile specified
                        System.out.print(output);
                    }
                    else
                    {
                        //outputfile specified
                        if (lines[i] == null)
                        {
                            // Starting from an empty string avoids "null" appearing at the start
                            // of the line on the first concatenation.
                            lines[i] = "";
                        }
                        lines[i] = lines[i] + output;
                    }
                }

                //if not end of list
                if (i + 1 < es.getIdList().length)
                {
                    //first set a new line if no outputfile
                    if (outputfile == null)
                    {
                        // Console output puts a line break between CIs but none after the last
                        // one; file output gets a line break after every CI from newLine below.
                        System.out.println();
                    }
                }
            }
        }

        //check if an outputfile needs to be created with the CI info
        if (outputfile != null)
        {
            try
            {
                //check if there's a path available as part of the outputfile
                File file = new File(outputfile);
                // Same bare-name rule as for the log file: a new file with no directory part goes
                // to the log folder.
                if (!file.exists())
                {
                    if (file.getParent() == null)
                    {
                        outputfile = AppSystem.getLogFolder() + outputfile;
                    }
                }

                //write out the lines
                FileWriter oFileWriter = new FileWriter(outputfile);
                BufferedWriter oWriter = new BufferedWriter(oFileWriter);
                for (int iLinenr = 0; iLinenr < lines.length; iLinenr++)
                {
                    oWriter.write(lines[iLinenr]);
                    oWriter.newLine();
                }
                // Closing flushes the buffered lines; a write or close failure ends the run with
                // LOGFILE_ERR.
                oWriter.close();
            }
            catch(Exception e)
            {
                //throw error
                die("Cannot write to outputfile " + outputfile + " for the following reason: \n" + e.toString(), LOGFILE_ERR);
            }
        }

        // Exit explicitly with 0 so the caller receives a defined status code on success.
        System.exit(NORMAL_EXIT);
    }
}
