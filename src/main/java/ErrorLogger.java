/*
 * Appends each handled exception's message as one line to the file at path, reopening the file on
 * every call; any failure while writing is silently dropped.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

public class ErrorLogger implements ErrorHandler {
    String path;

    public ErrorLogger(String path) {
        this.path = path;
    }

    public void handle(Exception exception) {
        try {
            PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(this.path, true)));

            printWriter.println(exception.getMessage());

            printWriter.close();
        }
        catch (Exception e) {
        }
    }
}
