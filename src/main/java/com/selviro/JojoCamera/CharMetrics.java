/*
 * Holds a fixed table of per-character drawing adjustments and a lookup that maps one string to
 * its entry. Each entry pairs a text with a rotation and two offsets; the table is built once when
 * the class loads and, because the constructor is private, no entries can be created outside this
 * class. Callers pass a string to findByText and get back either the matching entry or null, which
 * they must handle for any text not in the table.
 */
package com.selviro.JojoCamera;

// Per-character layout adjustments (rotation and offsets) used when drawing vertical text.
public final class CharMetrics {
  private static final String[] PUNCTUATION = { "、", "。", "「", "」" };
  /**
   * Groups share identical values: small kana all use rotation 0 with offsets 0.1 and -0.1, ASCII
   * and full-width Latin letters both use rotation 90 with offsets 0 and -0.1, and paired
   * quotation marks such as 〝 and 〟 differ only in the sign of offsetY (0.6 against -0.6). Lookup
   * returns the first entry whose text matches, so a duplicate text added later in the array would
   * never be reached.
   */
  public static final CharMetrics[] ENTRIES = { new CharMetrics("、", 0.0F, 0.7F, -0.6F), new CharMetrics("。", 0.0F, 0.7F, -0.6F), new CharMetrics("「", 90.0F, -1.0F, -0.3F), new CharMetrics("」", 90.0F, -1.0F, 0.0F), new CharMetrics("『", 90.0F, -1.0F, -0.3F), new CharMetrics("』", 90.0F, -1.0F, 0.0F), new CharMetrics("【", 90.0F, -1.0F, 0.0F), new CharMetrics("】", 90.0F, -1.0F, 0.0F), new CharMetrics("［", 90.0F, -1.0F, 0.0F), new CharMetrics("］", 90.0F, -1.0F, 0.0F), new CharMetrics("｛", 90.0F, -1.0F, 0.0F), new CharMetrics("｝", 90.0F, -1.0F, 0.0F), new CharMetrics("《", 90.0F, -1.0F, 0.0F), new CharMetrics("》", 90.0F, -1.0F, 0.0F), new CharMetrics("〔", 90.0F, -1.0F, 0.0F), new CharMetrics("〕", 90.0F, -1.0F, 0.0F), new CharMetrics("〈", 90.0F, -1.0F, 0.0F), new CharMetrics("〉", 90.0F, -1.0F, 0.0F), new CharMetrics("（", 90.0F, -1.0F, 0.0F), new CharMetrics("）", 90.0F, -1.0F, 0.0F), new CharMetrics("〝", 90.0F, -1.0F, 0.6F), new CharMetrics("〟", 90.0F, -1.0F, -0.6F), new CharMetrics("“", 90.0F, -1.0F, 0.6F), new CharMetrics("”", 90.0F, -1.0F, -0.6F), new CharMetrics("‘", 90.0F, -1.0F, 0.6F), new CharMetrics("’", 90.0F, -1.0F, -0.6F), new CharMetrics("ぁ", 0.0F, 0.1F, -0.1F), new CharMetrics("ぃ", 0.0F, 0.1F, -0.1F), new CharMetrics("ぅ", 0.0F, 0.1F, -0.1F), new CharMetrics("ぇ", 0.0F, 0.1F, -0.1F), new CharMetrics("ぉ", 0.0F, 0.1F, -0.1F), new CharMetrics("っ", 0.0F, 0.1F, -0.1F), new CharMetrics("ゃ", 0.0F, 0.1F, -0.1F), new CharMetrics("ゅ", 0.0F, 0.1F, -0.1F), new CharMetrics("ょ", 0.0F, 0.1F, -0.1F), new CharMetrics("ァ", 0.0F, 0.1F, -0.1F), new CharMetrics("ィ", 0.0F, 0.1F, -0.1F), new CharMetrics("ゥ", 0.0F, 0.1F, -0.1F), new CharMetrics("ェ", 0.0F, 0.1F, -0.1F), new CharMetrics("ォ", 0.0F, 0.1F, -0.1F), new CharMetrics("ッ", 0.0F, 0.1F, -0.1F), new CharMetrics("ャ", 0.0F, 0.1F, -0.1F), new CharMetrics("ュ", 0.0F, 0.1F, -0.1F), new CharMetrics("ョ", 0.0F, 0.1F, -0.1F), new CharMetrics("ー", -90.0F, 0.0F, 0.9F), new CharMetrics("a", 90.0F, 0.0F, -0.1F), new CharMetrics("b", 90.0F, 0.0F, -0.1F), new CharMetrics("c", 90.0F, 0.0F, -0.1F), new CharMetrics("d", 90.0F, 0.0F, -0.1F), new CharMetrics("e", 90.0F, 0.0F, -0.1F), new CharMetrics("f", 90.0F, 0.0F, -0.1F), new CharMetrics("g", 90.0F, 0.0F, -0.1F), new CharMetrics("h", 90.0F, 0.0F, -0.1F), new CharMetrics("i", 90.0F, 0.0F, -0.1F), new CharMetrics("j", 90.0F, 0.0F, -0.1F), new CharMetrics("k", 90.0F, 0.0F, -0.1F), new CharMetrics("l", 90.0F, 0.0F, -0.1F), new CharMetrics("m", 90.0F, 0.0F, -0.1F), new CharMetrics("n", 90.0F, 0.0F, -0.1F), new CharMetrics("o", 90.0F, 0.0F, -0.1F), new CharMetrics("p", 90.0F, 0.0F, -0.1F), new CharMetrics("q", 90.0F, 0.0F, -0.1F), new CharMetrics("r", 90.0F, 0.0F, -0.1F), new CharMetrics("s", 90.0F, 0.0F, -0.1F), new CharMetrics("t", 90.0F, 0.0F, -0.1F), new CharMetrics("u", 90.0F, 0.0F, -0.1F), new CharMetrics("v", 90.0F, 0.0F, -0.1F), new CharMetrics("w", 90.0F, 0.0F, -0.1F), new CharMetrics("x", 90.0F, 0.0F, -0.1F), new CharMetrics("y", 90.0F, 0.0F, -0.1F), new CharMetrics("z", 90.0F, 0.0F, -0.1F), new CharMetrics("A", 90.0F, 0.0F, -0.1F), new CharMetrics("B", 90.0F, 0.0F, -0.1F), new CharMetrics("C", 90.0F, 0.0F, -0.1F), new CharMetrics("D", 90.0F, 0.0F, -0.1F), new CharMetrics("E", 90.0F, 0.0F, -0.1F), new CharMetrics("F", 90.0F, 0.0F, -0.1F), new CharMetrics("G", 90.0F, 0.0F, -0.1F), new CharMetrics("H", 90.0F, 0.0F, -0.1F), new CharMetrics("I", 90.0F, 0.0F, -0.1F), new CharMetrics("J", 90.0F, 0.0F, -0.1F), new CharMetrics("K", 90.0F, 0.0F, -0.1F), new CharMetrics("L", 90.0F, 0.0F, -0.1F), new CharMetrics("M", 90.0F, 0.0F, -0.1F), new CharMetrics("N", 90.0F, 0.0F, -0.1F), new CharMetrics("O", 90.0F, 0.0F, -0.1F), new CharMetrics("P", 90.0F, 0.0F, -0.1F), new CharMetrics("Q", 90.0F, 0.0F, -0.1F), new CharMetrics("R", 90.0F, 0.0F, -0.1F), new CharMetrics("S", 90.0F, 0.0F, -0.1F), new CharMetrics("T", 90.0F, 0.0F, -0.1F), new CharMetrics("U", 90.0F, 0.0F, -0.1F), new CharMetrics("V", 90.0F, 0.0F, -0.1F), new CharMetrics("W", 90.0F, 0.0F, -0.1F), new CharMetrics("X", 90.0F, 0.0F, -0.1F), new CharMetrics("Y", 90.0F, 0.0F, -0.1F), new CharMetrics("Z", 90.0F, 0.0F, -0.1F), new CharMetrics("ａ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｂ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｃ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｄ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｅ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｆ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｇ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｈ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｉ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｊ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｋ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｌ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｍ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｎ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｏ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｐ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｑ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｒ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｓ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｔ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｕ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｖ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｗ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｘ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｙ", 90.0F, 0.0F, -0.1F), new CharMetrics("ｚ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ａ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｂ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｃ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｄ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｅ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｆ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｇ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｈ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｉ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｊ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｋ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｌ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｍ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｎ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｏ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｐ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｑ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｒ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｓ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｔ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｕ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｖ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｗ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｘ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｙ", 90.0F, 0.0F, -0.1F), new CharMetrics("Ｚ", 90.0F, 0.0F, -0.1F), new CharMetrics("：", 90.0F, 0.0F, -0.1F), new CharMetrics("；", 90.0F, 0.0F, -0.1F), new CharMetrics("／", 90.0F, 0.0F, -0.1F), new CharMetrics("", 90.0F, 0.0F, -0.1F), new CharMetrics(":", 90.0F, 0.0F, -0.1F), new CharMetrics(";", 90.0F, 0.0F, -0.1F), new CharMetrics("/", 90.0F, 0.0F, -0.1F), new CharMetrics(".", 90.0F, 0.0F, -0.1F) };
  /**
   * Horizontal adjustment; across the table it ranges from -1.0 (the bracket entries) to 0.7 (the
   * entries for 、 and 。).
   */
  public final float offsetX;
  /**
   * Vertical adjustment; across the table it ranges from -0.6 up to 0.9, the largest value
   * belonging to the entry for ー.
   */
  public final float offsetY;
  /**
   * Rotation applied to the character; the table uses only 0, 90 and -90, with -90 used solely by
   * ー.
   */
  public final float rotation;
  /**
   * The exact string findByText compares against, so each entry is reachable only through an equal
   * string.
   */
  public final String text;

  /**
   * Arguments are taken in the order text, rotation, offsetX, offsetY, so in ENTRIES the first
   * number is the rotation and the last two are the offsets; reordering them would assign values
   * to the wrong fields.
   */
  private CharMetrics(String paramString, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    this.text = paramString;
    this.rotation = paramFloat1;
    this.offsetX = paramFloat2;
    this.offsetY = paramFloat3;
  }

  /**
   * Scans ENTRIES from the start and returns the first element whose text equals the argument, or
   * null when none does. For example, findByText("。") matches index 1 and yields rotation 0,
   * offsetX 0.7, offsetY -0.6, while findByText("あ") runs past the last index and returns null. A
   * null argument also returns null rather than throwing, since String.equals(null) is false for
   * every entry.
   */
  public static CharMetrics findByText(String paramString)
  {
    for (int i = 0; ; i++)
    {
      // The loop header has no condition, so this bounds check is its only exit when nothing
      // matches.
      if (i >= ENTRIES.length)
        return null;
      // Matching is exact and case-sensitive, so "a" and "A", or "a" and its full-width form "ａ",
      // are distinct keys.
      if (ENTRIES[i].text.equals(paramString))
        return ENTRIES[i];
    }
  }
}
