package d.c.a.a;

import java.io.IOException;

/**
 * A loaded file that could not be parsed: malformed, missing a required value, or holding a bad
 * one.
 */
public class z1 extends IOException {

    private z1(String message, Throwable cause) {
        super(message, cause);
    }

    public static z1 c(String message, Throwable cause) {
        return new z1(message, cause);
    }
}
