/*
 * Copies logcat output line by line into a file on a background thread. LogcatReader first clears
 * the log buffer with logcat -c, then runs its command and appends each non-empty line, ended with
 * CRLF, to outputStream while running stays true. stopRecording flags the reader and drops the
 * reference. The thread stops at the next line it reads; on exit it destroys the process, closes
 * its streams and clears the static instance.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatRecorder {
    private LogcatReader reader;
    private static LogcatRecorder instance;

    class LogcatReader extends Thread {
        /**
         * Checked before and after each blocking readLine, so a stop takes effect only when the
         * next line arrives or the stream ends.
         */
        private boolean running = true;
        private Process process;
        String command;
        private BufferedReader outputReader;
        private FileOutputStream outputStream;

        public void stopReading() {
            this.running = false;
        }

        @Override
        public void run() {
            try {
                // clear the existing log buffer before recording
                this.process = Runtime.getRuntime().exec("logcat -c");
                // Waits for the clear to finish before the recording command starts.
                this.process.waitFor();
                this.process.destroy();
                this.process = null;

                this.process = Runtime.getRuntime().exec(this.command);
                this.outputReader = new BufferedReader(new InputStreamReader(this.process.getInputStream()), 1024);

                while (this.running) {
                    String line = this.outputReader.readLine();
                    // Ends at end of stream, or when stopped while blocked in readLine, in which
                    // case the line just read is dropped.
                    if ((line == null) || (!this.running)) break;
                    if (line.length() == 0)
                        continue;
                    // Lines are read but discarded while no output stream is set.
                    if (this.outputStream != null) {
                        this.outputStream.write((line + "\r\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (this.process != null) {
                    this.process.destroy();
                    this.process = null;
                }

                if (this.outputReader != null) {
                    try {
                        this.outputReader.close();
                        this.outputReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (this.outputStream != null) {
                    try {
                        this.outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.outputStream = null;
                }

                // Clears the static reference whichever way the loop ended, including after an
                // exception.
                LogcatRecorder.instance = null;
            }
        }
    }

    /**
     * Only sets the flag; it does not interrupt a blocked readLine, so the cleanup in run happens
     * later on the reader thread.
     */
    public void stopRecording() {
        if (this.reader != null) {
            this.reader.stopReading();
            this.reader = null;
        }
    }
}
