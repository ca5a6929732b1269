/*
 * Holds two ExtensionSchema instances: the lite one is always created, while the full one is
 * loaded by reflection once during class initialization and may be null.
 */
package unnamed;

public final class SchemaRegistry {
  public static final ExtensionSchema<?> FULL_SCHEMA;
  public static final ExtensionSchema<?> LITE_SCHEMA = new LiteExtensionSchema();

  public static ExtensionSchema<?> getLiteSchema() {
    return LITE_SCHEMA;
  }

  /**
   * Fails with IllegalStateException when the reflective load found no usable full schema class.
   */
  public static ExtensionSchema<?> getFullSchema() {
    if (FULL_SCHEMA == null) {
      throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    } else {
      return FULL_SCHEMA;
    }
  }

  public static ExtensionSchema<?> loadFullSchema() {
    ExtensionSchema schema;
    try {
      Class schemaClass = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      schema = (ExtensionSchema) schemaClass.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }

    return (ExtensionSchema<?>) schema;
  }

  static {
    FULL_SCHEMA = loadFullSchema();
  }

}
