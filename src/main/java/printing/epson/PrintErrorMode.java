/*
 * Chooses how buildPrintException reads its code: ignored, callback result, or exception status.
 */
package printing.epson;

public enum PrintErrorMode {
    IGNORE,
    CALLBACK,
    ERROR
}
