/*
 * IOException carrying a numeric error code and a list of error strings. The message constructor
 * wraps its text as a one-item list with code -1. The list constructor builds the message by
 * joining the list with commas and keeps the list it was given as is.
 */
package core.exception;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ErrorResponseException extends IOException
{
    public int errorCode;
    public List<String> errors;

    public ErrorResponseException(String message)
    {
        super(message);
        this.errors = new ArrayList<String>(1);
        errors.add(message);
        // Used as the code when no server code is known.
        errorCode = -1;
    }


    public ErrorResponseException(int errorCode, List<String> errors)
    {
        super(describe(errors));
        this.errors = errors;
        this.errorCode = errorCode;
    }

    private static String describe(List<String> errors)
    {
        StringBuilder sb = new StringBuilder("");

        if (errors == null) {
            // A null list gives the message "null" and not an exception.
            sb.append("null");
        } else {
            String sep = "";
            for (Object error : errors) {
                sb.append(sep);
                sb.append(error.toString());
                // The separator is empty before the first item and a comma afterwards: ["a","b"]
                // gives "a,b", and an empty list gives "".
                sep = ",";
            }
        }
        sb.append("");
        return sb.toString();
    }
}
