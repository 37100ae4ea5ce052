package System.out;

/**
 * Empty class that declares no fields, methods or constructors.
 */
public class println {
}
