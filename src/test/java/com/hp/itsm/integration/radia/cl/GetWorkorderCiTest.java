/*
 * Tests run GetWorkorderCi in a child Java process whose log folder is a fresh temporary folder,
 * capture its standard output and exit code as a Result, and compare both with expected values.
 * The error cases go through assertDies, which expects one message line on standard output and a
 * given exit code.
 */
package com.hp.itsm.integration.radia.cl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs GetWorkorderCi as a user does, in a child JVM on the sample repository in stubs/.
class GetWorkorderCiTest
{
    /**
     * Each CI prints as one line of name=value pairs, each pair followed by a space; the lines are
     * joined by newlines, with no newline after the last.
     */
    private static final String CIS_OF_1001 = "SEARCHCODE=MAILSRV01 \nSEARCHCODE=DISKARRAY02 ";

    @TempDir
    Path logFolder;

    record Result(int exit, String out)
    {
    }

    private Result run(String... args) throws Exception
    {
        // The classpath target/classes is relative, so the tests need compiled classes and must
        // run from the project root.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Difc.logfolder=" + logFolder, "-cp", "target/classes", GetWorkorderCi.class.getName()));
        command.addAll(List.of(args));
        // Standard error goes to the test's own console, so only standard output reaches
        // Result.out.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The output is read to its end before waitFor, so the child cannot stall on a full pipe.
        String out = new String(process.getInputStream().readAllBytes());
        return new Result(process.waitFor(), out);
    }

    private void assertDies(int exit, String message, String... args) throws Exception
    {
        assertEquals(new Result(exit, message + "\n"), run(args));
    }

    @Test
    void listsTheCisOfAWorkorder() throws Exception
    {
        assertEquals(new Result(0, CIS_OF_1001), run("-w", "1001"));
    }

    @Test
    void endsOnBadWorkorderArguments() throws Exception
    {
        assertDies(1, "No arguments provided to program ovsdgetworkorderci");
        assertDies(1, "No Workorder ID provided as argument to program ovsdgetworkorderci", "-w");
        assertDies(1, "A non-numeric Workorder ID was provided as argument to program ovsdgetworkorderci", "-w", "12a");
        // Exit code 4 means an unknown workorder, and 5 means a workorder with no related CIs.
        assertDies(4, "Workorder 9 does not exist", "-w", "9");
        assertDies(5, "No CI's found related to workorder 1003", "-w", "1003");
    }

    @Test
    void printsTheChosenAttributes() throws Exception
    {
        // The attribute "serial no" is printed as SERIAL_NO, and an unset value prints as "".
        assertEquals(new Result(0, "NAME=\"Mail server\" SERIAL_NO=\"CZ 3021 A\" \nNAME=\"Disk array\" SERIAL_NO=\"\" "),
                run("-w", "1001", "-a", "name", "-a", "serial no"));
    }

    @Test
    void endsOnBadAttributes() throws Exception
    {
        assertDies(6, "Not existing ci attribute colour provided as argument to program ovsdgetworkorderci",
                "-w", "1001", "-a", "colour");
        assertDies(8, "Not supported attribute components of type entityset provided as argument to program ovsdgetworkorderci",
                "-w", "1001", "-a", "components");
        assertDies(1, "No attributename provided as argument to program ovsdgetworkorderci", "-w", "1001", "-a");
    }

    @Test
    void writesTheResultToAFile() throws Exception
    {
        Path file = logFolder.resolve("cis.txt");
        // With -o, standard output stays empty and the file gets the CI lines plus a final
        // newline.
        assertEquals(new Result(0, ""), run("-w", "1001", "-o", file.toString()));
        assertEquals(CIS_OF_1001 + "\n", Files.readString(file));
    }

    @Test
    void logsToTheChosenFile() throws Exception
    {
        Path log = logFolder.resolve("run.log");
        assertEquals(4, run("-w", "9", "-l", log.toString()).exit());
        assertTrue(Files.readString(log).contains("Workorder 9 does not exist"));
    }

    @Test
    void placesBareNamesAndFallsBackOnUnwritableFiles() throws Exception
    {
        // A bare file name is placed in the log folder.
        assertEquals(new Result(0, ""), run("-w", "1001", "-o", "cis.txt"));
        assertEquals(CIS_OF_1001 + "\n", Files.readString(logFolder.resolve("cis.txt")));

        assertEquals(7, run("-w", "1001", "-o", "/nonexistent/cis.txt").exit());

        Result result = run("-w", "1001", "-l", "/nonexistent/run.log");
        assertEquals(0, result.exit());
        // When the log file cannot be written, the program warns, falls back to the default client
        // log and still exits 0.
        assertTrue(result.out().startsWith("Cannot write to logfile /nonexistent/run.log"));
        assertTrue(result.out().endsWith("Logging will be done to default clientlog\n" + CIS_OF_1001));
    }
}
