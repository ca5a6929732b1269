/*
 * Holds named int constants for other code to read. Every field is a literal except
 * coordinatorLayoutStyle, which the static initializer assigns.
 */
package unnamed;

final public class AttributeIds {
  public static final int alpha = 0x7f04002d;
  /**
   * A blank final is not a compile-time constant, so callers read it at run time instead of
   * inlining it, and that read triggers class initialization.
   */
  public static final int coordinatorLayoutStyle;
  public static final int font = 0x7f04013a;
  public static final int fontProviderAuthority = 0x7f04013c;
  public static final int fontProviderCerts = 0x7f04013d;
  public static final int fontProviderFetchStrategy = 0x7f04013e;
  public static final int fontProviderFetchTimeout = 0x7f04013f;
  public static final int fontProviderPackage = 0x7f040140;
  public static final int fontProviderQuery = 0x7f040141;
  public static final int fontStyle = 0x7f040142;
  public static final int fontVariationSettings = 0x7f040143;
  public static final int fontWeight = 0x7f040144;
  public static final int keylines = 0x7f0401a6;
  public static final int layout_anchor = 0x7f0401bf;
  public static final int layout_anchorGravity = 0x7f0401c0;
  public static final int layout_behavior = 0x7f0401c1;
  public static final int layout_dodgeInsetEdges = 0x7f0401f0;
  public static final int layout_insetEdge = 0x7f0401fa;
  public static final int layout_keyline = 0x7f0401fb;
  public static final int statusBarBackground = 0x7f040308;
  public static final int ttcIndex = 0x7f04039b;

  static {
    // Runs once during class initialization; Java requires this blank final be assigned exactly
    // once here.
    coordinatorLayoutStyle = 0x7f0400d3;
  }
}
