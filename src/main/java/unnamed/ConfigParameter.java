/*
 * Declares three annotated string fields; label and class_name are marked required, while
 * parameter is optional and null by default.
 */
package unnamed;

public final class ConfigParameter extends e80 {

    @e80.b(required = true, name = "label")
    public String label;

    @e80.b(required = true, name = "class_name")
    public String className;

    @e80.b(required = false, name = "parameter")
    public String parameter = null;

}
