/*
 * Encodes text as a Code 16K stacked barcode and returns rows of '1'/'0' module strings joined by
 * newlines. prepare rewrites the input with code set latch characters, a leading start character
 * and pad characters so the symbols fill whole five-symbol rows, and it reports the row count.
 * format turns the start character and each character or digit pair into a symbol from the shared
 * static table, tracks the active code set through nextCodeSet, and lays the symbols out between
 * each row's start and stop width patterns. Checksum symbols from a calculator join the last row
 * before its stop pattern, and the static row and symbol tables are built once at class load and
 * only read after that.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.CodewordSequence;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.IndexedStrings;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.barcode8.TextUtils;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.options2.BaseOptions;

import java.util.Iterator;

public class Code16k extends BarcodeEncoder {
  /**
   * Control characters occupy chars 202 to 218, and the accented literals used below are these
   * same values: 'Ê' is 202, 'Î' is 206, 'Ï' is 207, 'Ð' is 208 and 'Ñ' is 209.
   */
  private static final char Fnc3 = (char)202;
  private static final char Fnc2 = (char)203;
  private static final char Fnc4 = (char)204;
  private static final char Fnc1 = (char)205;
  private static final char Pad = (char)206;
  /**
   * The three latch values are what prepare inserts and what nextCodeSet and the start switch in
   * format compare against, written there as 'Ï', 'Ð' and 'Ñ'.
   */
  private static final char LatchA = (char)207;
  private static final char LatchB = (char)208;
  private static final char LatchC = (char)209;
  private static final char ShiftB = (char)210;
  private static final char ShiftC = (char)211;
  private static final char Fnc5 = (char)213;
  private static final char Fnc6 = (char)214;
  private static final char Fnc7 = (char)215;
  private static final char Fnc8 = (char)217;
  private static final char Fnc9 = (char)218;
  private static final int INITIAL_SET = 1;
  
  /**
   * Sixteen rows that carry their own index 1 to 16; filled by buildRows during class
   * initialisation.
   */
  private static RowList rows;
  
  /**
   * Symbols are stored in value order 0 to 106, so get(n) returns the symbol whose value is n.
   */
  private static SymbolTable symbols;
  
  /**
   * Its initializer runs init once when the class loads, which fills rows and symbols before any
   * encoder is used.
   */
  private static String initStatus = init();
  
  /**
   * Ids 0, 1 and 2 for sets A, B and C; the same numbers key every Symbol's lookup map and are the
   * ch and cset values in format and prepare.
   */
  private static final class CodeSet extends EnumBase {
    public static final int SET_A = 0;
    
    public static final int SET_B = 1;
    
    public static final int SET_C = 2;
    
    static {
      register(new EnumBase.EnumBuilder(Code16k.CodeSet.class, Integer.class) {
            {
              addValue("A", Long.valueOf(0L));
              addValue("B", Long.valueOf(1L));
              addValue("C", Long.valueOf(2L));
            }
          });
    }
  }
  
  private static final class SpecialMode extends EnumBase {
    public static final int NONE = 0;
    
    public static final int FNC1 = 1;
    
    public static final int SB1 = 2;
    
    public static final int SB2 = 3;
    
    static {
      register(new EnumBase.EnumBuilder(Code16k.SpecialMode.class, Integer.class) {
            {
              addValue("None", Long.valueOf(0L));
              addValue("FNC1", Long.valueOf(1L));
              addValue("SB1", Long.valueOf(2L));
              addValue("SB2", Long.valueOf(3L));
            }
          });
    }
  }
  
  private static final class EncodingMode extends EnumBase {
    public static final int MODE0 = 0;
    
    public static final int MODE1 = 1;
    
    public static final int MODE2 = 2;
    
    public static final int MODE3 = 3;
    
    public static final int MODE4 = 4;
    
    public static final int MODE5 = 5;
    
    public static final int MODE6 = 6;
    
    static {
      register(new EnumBase.EnumBuilder(Code16k.EncodingMode.class, Integer.class) {
            {
              addValue("Mode0", Long.valueOf(0L));
              addValue("Mode1", Long.valueOf(1L));
              addValue("Mode2", Long.valueOf(2L));
              addValue("Mode3", Long.valueOf(3L));
              addValue("Mode4", Long.valueOf(4L));
              addValue("Mode5", Long.valueOf(5L));
              addValue("Mode6", Long.valueOf(6L));
            }
          });
    }
  }
  
  private static class RowList extends ObjectList<Row> {
    private RowList() {}
    
    /**
     * A linear search on the row's own index field, not its list position; returns null when no
     * row has that index.
     */
    public Row findRow(int index) {
      for (Row row : this) {
        if (row.index == index)
          return row; 
      } 
      return null;
    }
  }
  
  /**
   * Framing for one row: five widths drawn bar first as the row's leading pattern, and four widths
   * drawn space first as its trailing pattern.
   */
  private static class Row {
    public int index;
    
    public CodewordBuffer barWidths;
    
    public CodewordBuffer spaceWidths;
    
    public Row(int index, CodewordSequence<Integer> barWidths, CodewordSequence<Integer> spaceWidths) {
      this.index = index;
      this.barWidths = new CodewordBuffer(barWidths);
      this.spaceWidths = new CodewordBuffer(spaceWidths);
    }
    
    public Row(int index, int[] barWidths, int[] spaceWidths) {
      this.index = index;
      this.barWidths = new CodewordBuffer(barWidths);
      this.spaceWidths = new CodewordBuffer(spaceWidths);
    }
  }
  
  private static class SymbolTable extends ObjectList<Symbol> {
    private SymbolTable() {}
    
    // code sets in which the given character can be encoded
    public ObjectList<Integer> valuesOf(char ch) {
      // Scans every set of every symbol and collects each set key whose entry equals the one-char
      // string, so a char held in several sets yields several keys, e.g. '5' gives [0, 1]; set C
      // entries for plain values are two-digit strings and never match a single char, and an empty
      // list means no symbol holds the char.
      ObjectList<Integer> set = new ObjectList();
      Iterator<Symbol> symbolIterator = getEnumerator();
      while (symbolIterator.hasNext()) {
        Symbol symbol = symbolIterator.next();
        ByteKeyedMap<Integer, String> map = symbol.lookup;
        Iterator<Integer> keyIterator = map.getKeys().enumerate();
        while (keyIterator.hasNext()) {
          int key = keyIterator.next().intValue();
          String val = map.get(Integer.valueOf(key));
          if (StringHelper.areEqual(val, CharHelper.asString(ch)))
            set.add(Integer.valueOf(key)); 
        } 
      } 
      return set;
    }
    
    /**
     * Returns the first symbol in table order whose entry for the given set equals char_, or null;
     * e.g. find(2, "07") returns symbol 7, and find(1, "Ò") returns symbol 98 rather than 104,
     * because 104 holds that char only under set 2.
     */
    public Symbol find(int set, String char_) {
      for (Symbol symbol : this) {
        ByteKeyedMap<Integer, String> map = symbol.lookup;
        Iterator<Integer> keyIterator = map.getKeys().enumerate();
        while (keyIterator.hasNext()) {
          int key = keyIterator.next().intValue();
          String val = map.get(Integer.valueOf(key));
          if (StringHelper.areEqual(val, char_) && key == set)
            return symbol; 
        } 
      } 
      return null;
    }
  }
  
  /**
   * value is both the symbol's table position and the number fed to the checksum, widths holds six
   * alternating element widths, and lookup maps a set id 0, 1 or 2 to the text the symbol stands
   * for in that set.
   */
  private static class Symbol {
    public int value;
    
    public CodewordBuffer widths;
    
    public ByteKeyedMap<Integer, String> lookup;
    
    /**
     * When only set A text is given, set B reuses it and set C gets the value as a two-digit
     * string, e.g. value 7 becomes "07".
     */
    public Symbol(int value, int[] w, Pair<Integer, String> a) { this(value, w, a, new Pair(Integer.valueOf(1), a.second), new Pair(Integer.valueOf(2), StringHelper.padLeft(Integer.toString(value), 2, '0'))); }
    
    /**
     * Set C defaults to the zero-padded value, so symbol 98 answers to "98" in set C.
     */
    public Symbol(int value, int[] w, Pair<Integer, String> a, Pair<Integer, String> b) { this(value, w, a, b, new Pair(Integer.valueOf(2), StringHelper.padLeft(Integer.toString(value), 2, '0'))); }
    
    public Symbol(int value, int[] w, Pair<Integer, String> a, Pair<Integer, String> b, Pair<Integer, String> c) {
      this.value = value;
      this.widths = new CodewordBuffer(w);
      this.lookup = new ByteKeyedMap();
      this.lookup.add(a.first, a.second);
      this.lookup.add(b.first, b.second);
      this.lookup.add(c.first, c.second);
    }
  }
  
  /**
   * Builds both tables and returns the marker stored in initStatus.
   */
  private static String init() {
    buildRows();
    buildSymbols();
    return "ok";
  }
  
  /**
   * Rows 1 to 8 and 9 to 16 have the same bar width sequences in the same order and differ only in
   * their trailing space widths.
   */
  private static void buildRows() {
    rows = new RowList();
    rows.add(new Row(1, new int[] { 3, 2, 1, 1, 1 }, new int[] { 3, 2, 1, 1 }));
    rows.add(new Row(2, new int[] { 2, 2, 2, 1, 1 }, new int[] { 2, 2, 2, 1 }));
    rows.add(new Row(3, new int[] { 2, 1, 2, 2, 1 }, new int[] { 2, 1, 2, 2 }));
    rows.add(new Row(4, new int[] { 1, 4, 1, 1, 1 }, new int[] { 1, 4, 1, 1 }));
    rows.add(new Row(5, new int[] { 1, 1, 3, 2, 1 }, new int[] { 1, 1, 3, 2 }));
    rows.add(new Row(6, new int[] { 1, 2, 3, 1, 1 }, new int[] { 1, 2, 3, 1 }));
    rows.add(new Row(7, new int[] { 1, 1, 1, 4, 1 }, new int[] { 1, 1, 1, 4 }));
    rows.add(new Row(8, new int[] { 3, 1, 1, 2, 1 }, new int[] { 3, 1, 1, 2 }));
    rows.add(new Row(9, new int[] { 3, 2, 1, 1, 1 }, new int[] { 1, 1, 3, 2 }));
    rows.add(new Row(10, new int[] { 2, 2, 2, 1, 1 }, new int[] { 1, 2, 3, 1 }));
    rows.add(new Row(11, new int[] { 2, 1, 2, 2, 1 }, new int[] { 1, 1, 1, 4 }));
    rows.add(new Row(12, new int[] { 1, 4, 1, 1, 1 }, new int[] { 3, 1, 1, 2 }));
    rows.add(new Row(13, new int[] { 1, 1, 3, 2, 1 }, new int[] { 3, 2, 1, 1 }));
    rows.add(new Row(14, new int[] { 1, 2, 3, 1, 1 }, new int[] { 2, 2, 2, 1 }));
    rows.add(new Row(15, new int[] { 1, 1, 1, 4, 1 }, new int[] { 2, 1, 2, 2 }));
    rows.add(new Row(16, new int[] { 3, 1, 1, 2, 1 }, new int[] { 1, 4, 1, 1 }));
  }
  
  /**
   * Entries must be added in ascending value order because format picks start symbols by position
   * with symbols.get.
   */
  private static void buildSymbols() {
    symbols = new SymbolTable();
    symbols.add(new Symbol(0, new int[] { 2, 1, 2, 2, 2, 2 }, new Pair(Integer.valueOf(0), " ")));
    symbols.add(new Symbol(1, new int[] { 2, 2, 2, 1, 2, 2 }, new Pair(Integer.valueOf(0), "!")));
    symbols.add(new Symbol(2, new int[] { 2, 2, 2, 2, 2, 1 }, new Pair(Integer.valueOf(0), "\"")));
    symbols.add(new Symbol(3, new int[] { 1, 2, 1, 2, 2, 3 }, new Pair(Integer.valueOf(0), "#")));
    symbols.add(new Symbol(4, new int[] { 1, 2, 1, 3, 2, 2 }, new Pair(Integer.valueOf(0), "$")));
    symbols.add(new Symbol(5, new int[] { 1, 3, 1, 2, 2, 2 }, new Pair(Integer.valueOf(0), "%")));
    symbols.add(new Symbol(6, new int[] { 1, 2, 2, 2, 1, 3 }, new Pair(Integer.valueOf(0), "&")));
    symbols.add(new Symbol(7, new int[] { 1, 2, 2, 3, 1, 2 }, new Pair(Integer.valueOf(0), "'")));
    symbols.add(new Symbol(8, new int[] { 1, 3, 2, 2, 1, 2 }, new Pair(Integer.valueOf(0), "(")));
    symbols.add(new Symbol(9, new int[] { 2, 2, 1, 2, 1, 3 }, new Pair(Integer.valueOf(0), ")")));
    symbols.add(new Symbol(10, new int[] { 2, 2, 1, 3, 1, 2 }, new Pair(Integer.valueOf(0), "*")));
    symbols.add(new Symbol(11, new int[] { 2, 3, 1, 2, 1, 2 }, new Pair(Integer.valueOf(0), "+")));
    symbols.add(new Symbol(12, new int[] { 1, 1, 2, 2, 3, 2 }, new Pair(Integer.valueOf(0), ",")));
    symbols.add(new Symbol(13, new int[] { 1, 2, 2, 1, 3, 2 }, new Pair(Integer.valueOf(0), "-")));
    symbols.add(new Symbol(14, new int[] { 1, 2, 2, 2, 3, 1 }, new Pair(Integer.valueOf(0), ".")));
    symbols.add(new Symbol(15, new int[] { 1, 1, 3, 2, 2, 2 }, new Pair(Integer.valueOf(0), "/")));
    symbols.add(new Symbol(16, new int[] { 1, 2, 3, 1, 2, 2 }, new Pair(Integer.valueOf(0), "0")));
    symbols.add(new Symbol(17, new int[] { 1, 2, 3, 2, 2, 1 }, new Pair(Integer.valueOf(0), "1")));
    symbols.add(new Symbol(18, new int[] { 2, 2, 3, 2, 1, 1 }, new Pair(Integer.valueOf(0), "2")));
    symbols.add(new Symbol(19, new int[] { 2, 2, 1, 1, 3, 2 }, new Pair(Integer.valueOf(0), "3")));
    symbols.add(new Symbol(20, new int[] { 2, 2, 1, 2, 3, 1 }, new Pair(Integer.valueOf(0), "4")));
    symbols.add(new Symbol(21, new int[] { 2, 1, 3, 2, 1, 2 }, new Pair(Integer.valueOf(0), "5")));
    symbols.add(new Symbol(22, new int[] { 2, 2, 3, 1, 1, 2 }, new Pair(Integer.valueOf(0), "6")));
    symbols.add(new Symbol(23, new int[] { 3, 1, 2, 1, 3, 1 }, new Pair(Integer.valueOf(0), "7")));
    symbols.add(new Symbol(24, new int[] { 3, 1, 1, 2, 2, 2 }, new Pair(Integer.valueOf(0), "8")));
    symbols.add(new Symbol(25, new int[] { 3, 2, 1, 1, 2, 2 }, new Pair(Integer.valueOf(0), "9")));
    symbols.add(new Symbol(26, new int[] { 3, 2, 1, 2, 2, 1 }, new Pair(Integer.valueOf(0), ":")));
    symbols.add(new Symbol(27, new int[] { 3, 1, 2, 2, 1, 2 }, new Pair(Integer.valueOf(0), ";")));
    symbols.add(new Symbol(28, new int[] { 3, 2, 2, 1, 1, 2 }, new Pair(Integer.valueOf(0), "<")));
    symbols.add(new Symbol(29, new int[] { 3, 2, 2, 2, 1, 1 }, new Pair(Integer.valueOf(0), "=")));
    symbols.add(new Symbol(30, new int[] { 2, 1, 2, 1, 2, 3 }, new Pair(Integer.valueOf(0), ">")));
    symbols.add(new Symbol(31, new int[] { 2, 1, 2, 3, 2, 1 }, new Pair(Integer.valueOf(0), "?")));
    symbols.add(new Symbol(32, new int[] { 2, 3, 2, 1, 2, 1 }, new Pair(Integer.valueOf(0), "@")));
    symbols.add(new Symbol(33, new int[] { 1, 1, 1, 3, 2, 3 }, new Pair(Integer.valueOf(0), "A")));
    symbols.add(new Symbol(34, new int[] { 1, 3, 1, 1, 2, 3 }, new Pair(Integer.valueOf(0), "B")));
    symbols.add(new Symbol(35, new int[] { 1, 3, 1, 3, 2, 1 }, new Pair(Integer.valueOf(0), "C")));
    symbols.add(new Symbol(36, new int[] { 1, 1, 2, 3, 1, 3 }, new Pair(Integer.valueOf(0), "D")));
    symbols.add(new Symbol(37, new int[] { 1, 3, 2, 1, 1, 3 }, new Pair(Integer.valueOf(0), "E")));
    symbols.add(new Symbol(38, new int[] { 1, 3, 2, 3, 1, 1 }, new Pair(Integer.valueOf(0), "F")));
    symbols.add(new Symbol(39, new int[] { 2, 1, 1, 3, 1, 3 }, new Pair(Integer.valueOf(0), "G")));
    symbols.add(new Symbol(40, new int[] { 2, 3, 1, 1, 1, 3 }, new Pair(Integer.valueOf(0), "H")));
    symbols.add(new Symbol(41, new int[] { 2, 3, 1, 3, 1, 1 }, new Pair(Integer.valueOf(0), "I")));
    symbols.add(new Symbol(42, new int[] { 1, 1, 2, 1, 3, 3 }, new Pair(Integer.valueOf(0), "J")));
    symbols.add(new Symbol(43, new int[] { 1, 1, 2, 3, 3, 1 }, new Pair(Integer.valueOf(0), "K")));
    symbols.add(new Symbol(44, new int[] { 1, 3, 2, 1, 3, 1 }, new Pair(Integer.valueOf(0), "L")));
    symbols.add(new Symbol(45, new int[] { 1, 1, 3, 1, 2, 3 }, new Pair(Integer.valueOf(0), "M")));
    symbols.add(new Symbol(46, new int[] { 1, 1, 3, 3, 2, 1 }, new Pair(Integer.valueOf(0), "N")));
    symbols.add(new Symbol(47, new int[] { 1, 3, 3, 1, 2, 1 }, new Pair(Integer.valueOf(0), "O")));
    symbols.add(new Symbol(48, new int[] { 3, 1, 3, 1, 2, 1 }, new Pair(Integer.valueOf(0), "P")));
    symbols.add(new Symbol(49, new int[] { 2, 1, 1, 3, 3, 1 }, new Pair(Integer.valueOf(0), "Q")));
    symbols.add(new Symbol(50, new int[] { 2, 3, 1, 1, 3, 1 }, new Pair(Integer.valueOf(0), "R")));
    symbols.add(new Symbol(51, new int[] { 2, 1, 3, 1, 1, 3 }, new Pair(Integer.valueOf(0), "S")));
    symbols.add(new Symbol(52, new int[] { 2, 1, 3, 3, 1, 1 }, new Pair(Integer.valueOf(0), "T")));
    symbols.add(new Symbol(53, new int[] { 2, 1, 3, 1, 3, 1 }, new Pair(Integer.valueOf(0), "U")));
    symbols.add(new Symbol(54, new int[] { 3, 1, 1, 1, 2, 3 }, new Pair(Integer.valueOf(0), "V")));
    symbols.add(new Symbol(55, new int[] { 3, 1, 1, 3, 2, 1 }, new Pair(Integer.valueOf(0), "W")));
    symbols.add(new Symbol(56, new int[] { 3, 3, 1, 1, 2, 1 }, new Pair(Integer.valueOf(0), "X")));
    symbols.add(new Symbol(57, new int[] { 3, 1, 2, 1, 1, 3 }, new Pair(Integer.valueOf(0), "Y")));
    symbols.add(new Symbol(58, new int[] { 3, 1, 2, 3, 1, 1 }, new Pair(Integer.valueOf(0), "Z")));
    symbols.add(new Symbol(59, new int[] { 3, 3, 2, 1, 1, 1 }, new Pair(Integer.valueOf(0), "[")));
    symbols.add(new Symbol(60, new int[] { 3, 1, 4, 1, 1, 1 }, new Pair(Integer.valueOf(0), "\\")));
    symbols.add(new Symbol(61, new int[] { 2, 2, 1, 4, 1, 1 }, new Pair(Integer.valueOf(0), "]")));
    symbols.add(new Symbol(62, new int[] { 4, 3, 1, 1, 1, 1 }, new Pair(Integer.valueOf(0), "^")));
    symbols.add(new Symbol(63, new int[] { 1, 1, 1, 2, 2, 4 }, new Pair(Integer.valueOf(0), "_")));
    // From here sets A and B differ: set A holds chars 0 to 31, and set B holds '`' through char
    // 127.
    symbols.add(new Symbol(64, new int[] { 1, 1, 1, 4, 2, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\000')), new Pair(Integer.valueOf(1), "`")));
    symbols.add(new Symbol(65, new int[] { 1, 2, 1, 1, 2, 4 }, new Pair(Integer.valueOf(0), CharHelper.asString('\001')), new Pair(Integer.valueOf(1), "a")));
    symbols.add(new Symbol(66, new int[] { 1, 2, 1, 4, 2, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\002')), new Pair(Integer.valueOf(1), "b")));
    symbols.add(new Symbol(67, new int[] { 1, 4, 1, 1, 2, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\003')), new Pair(Integer.valueOf(1), "c")));
    symbols.add(new Symbol(68, new int[] { 1, 4, 1, 2, 2, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\004')), new Pair(Integer.valueOf(1), "d")));
    symbols.add(new Symbol(69, new int[] { 1, 1, 2, 2, 1, 4 }, new Pair(Integer.valueOf(0), CharHelper.asString('\005')), new Pair(Integer.valueOf(1), "e")));
    symbols.add(new Symbol(70, new int[] { 1, 1, 2, 4, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\006')), new Pair(Integer.valueOf(1), "f")));
    symbols.add(new Symbol(71, new int[] { 1, 2, 2, 1, 1, 4 }, new Pair(Integer.valueOf(0), CharHelper.asString('\007')), new Pair(Integer.valueOf(1), "g")));
    symbols.add(new Symbol(72, new int[] { 1, 2, 2, 4, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\b')), new Pair(Integer.valueOf(1), "h")));
    symbols.add(new Symbol(73, new int[] { 1, 4, 2, 1, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\t')), new Pair(Integer.valueOf(1), "i")));
    symbols.add(new Symbol(74, new int[] { 1, 4, 2, 2, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\n')), new Pair(Integer.valueOf(1), "j")));
    symbols.add(new Symbol(75, new int[] { 2, 4, 1, 2, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\013')), new Pair(Integer.valueOf(1), "k")));
    symbols.add(new Symbol(76, new int[] { 2, 2, 1, 1, 1, 4 }, new Pair(Integer.valueOf(0), CharHelper.asString('\f')), new Pair(Integer.valueOf(1), "l")));
    symbols.add(new Symbol(77, new int[] { 4, 1, 3, 1, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\r')), new Pair(Integer.valueOf(1), "m")));
    symbols.add(new Symbol(78, new int[] { 2, 4, 1, 1, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\016')), new Pair(Integer.valueOf(1), "n")));
    symbols.add(new Symbol(79, new int[] { 1, 3, 4, 1, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\017')), new Pair(Integer.valueOf(1), "o")));
    symbols.add(new Symbol(80, new int[] { 1, 1, 1, 2, 4, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\020')), new Pair(Integer.valueOf(1), "p")));
    symbols.add(new Symbol(81, new int[] { 1, 2, 1, 1, 4, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\021')), new Pair(Integer.valueOf(1), "q")));
    symbols.add(new Symbol(82, new int[] { 1, 2, 1, 2, 4, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\022')), new Pair(Integer.valueOf(1), "r")));
    symbols.add(new Symbol(83, new int[] { 1, 1, 4, 2, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\023')), new Pair(Integer.valueOf(1), "s")));
    symbols.add(new Symbol(84, new int[] { 1, 2, 4, 1, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\024')), new Pair(Integer.valueOf(1), "t")));
    symbols.add(new Symbol(85, new int[] { 1, 2, 4, 2, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\025')), new Pair(Integer.valueOf(1), "u")));
    symbols.add(new Symbol(86, new int[] { 4, 1, 1, 2, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\026')), new Pair(Integer.valueOf(1), "v")));
    symbols.add(new Symbol(87, new int[] { 4, 2, 1, 1, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('\027')), new Pair(Integer.valueOf(1), "w")));
    symbols.add(new Symbol(88, new int[] { 4, 2, 1, 2, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\030')), new Pair(Integer.valueOf(1), "x")));
    symbols.add(new Symbol(89, new int[] { 2, 1, 2, 1, 4, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\031')), new Pair(Integer.valueOf(1), "y")));
    symbols.add(new Symbol(90, new int[] { 2, 1, 4, 1, 2, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\032')), new Pair(Integer.valueOf(1), "z")));
    symbols.add(new Symbol(91, new int[] { 4, 1, 2, 1, 2, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\033')), new Pair(Integer.valueOf(1), "{")));
    symbols.add(new Symbol(92, new int[] { 1, 1, 1, 1, 4, 3 }, new Pair(Integer.valueOf(0), CharHelper.asString('\034')), new Pair(Integer.valueOf(1), "|")));
    symbols.add(new Symbol(93, new int[] { 1, 1, 1, 3, 4, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\035')), new Pair(Integer.valueOf(1), "}")));
    symbols.add(new Symbol(94, new int[] { 1, 3, 1, 1, 4, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('\036')), new Pair(Integer.valueOf(1), "~")));
    symbols.add(new Symbol(95, new int[] { 1, 1, 4, 1, 1, 3 }, new Pair(Integer.valueOf(0), CharHelper.asString('\037')), new Pair(Integer.valueOf(1), CharHelper.asString('\177'))));
    symbols.add(new Symbol(96, new int[] { 1, 1, 4, 3, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ì'))));
    symbols.add(new Symbol(97, new int[] { 4, 1, 1, 1, 1, 3 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ë'))));
    symbols.add(new Symbol(98, new int[] { 4, 1, 1, 3, 1, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('Õ')), new Pair(Integer.valueOf(1), CharHelper.asString('Ò'))));
    symbols.add(new Symbol(99, new int[] { 1, 1, 3, 1, 4, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ñ'))));
    // Latches sit in three symbols: 99 holds 'Ñ' in sets A and B, 100 holds 'Ð' in sets A and C,
    // and 101 holds 'Ï' in sets B and C; when format emits one of these, nextCodeSet reads the
    // same entry to change the active set.
    symbols.add(new Symbol(100, new int[] { 1, 1, 4, 1, 3, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ð')), new Pair(Integer.valueOf(1), CharHelper.asString('Í')), new Pair(Integer.valueOf(2), CharHelper.asString('Ð'))));
    symbols.add(new Symbol(101, new int[] { 3, 1, 1, 1, 4, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('Í')), new Pair(Integer.valueOf(1), CharHelper.asString('Ï')), new Pair(Integer.valueOf(2), CharHelper.asString('Ï'))));
    symbols.add(new Symbol(102, new int[] { 4, 1, 1, 1, 3, 1 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ê')), new Pair(Integer.valueOf(1), CharHelper.asString('Ê')), new Pair(Integer.valueOf(2), CharHelper.asString('Ê'))));
    symbols.add(new Symbol(103, new int[] { 2, 1, 1, 4, 1, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('Î')), new Pair(Integer.valueOf(1), CharHelper.asString('Î')), new Pair(Integer.valueOf(2), CharHelper.asString('Î'))));
    symbols.add(new Symbol(104, new int[] { 2, 1, 1, 2, 1, 4 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ö')), new Pair(Integer.valueOf(1), CharHelper.asString('Ó')), new Pair(Integer.valueOf(2), CharHelper.asString('Ò'))));
    symbols.add(new Symbol(105, new int[] { 2, 1, 1, 2, 3, 2 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ù')), new Pair(Integer.valueOf(1), CharHelper.asString('Ù')), new Pair(Integer.valueOf(2), CharHelper.asString('Ö'))));
    symbols.add(new Symbol(106, new int[] { 2, 1, 1, 1, 3, 3 }, new Pair(Integer.valueOf(0), CharHelper.asString('Ú')), new Pair(Integer.valueOf(1), CharHelper.asString('Ú')), new Pair(Integer.valueOf(2), CharHelper.asString('×'))));
  }
  
  /**
   * Index i here stands for checksum value 100 + i, which format maps back to the set C text of
   * that symbol.
   */
  private static final IndexedStrings codeIds = new IndexedStrings(new String[] { "100", "101", "102", "103", "104", "105", "106" });
  
  public Code16k(BaseOptions o) { super(o); }
  
  @Override
  public String format(String s) {
    // Blank or whitespace-only input yields an empty pattern rather than an error.
    if (StringHelper.isNullOrEmpty(StringHelper.trim(s)))
      return StringHelper.EMPTY; 
    setInputText(s);
    // p.first is the latched and padded text and p.second is the row count.
    Pair<String, Integer> p = prepare(s);
    if (p == null)
      return StringHelper.EMPTY; 
    s = p.first;
    if (StringHelper.isNullOrEmpty(StringHelper.trim(s)))
      return StringHelper.EMPTY; 
    int q = p.second.intValue();
    // prepare always returns at least ten symbol slots, so q is at least 2; more than 16 rows is
    // rejected because the row table has only sixteen entries.
    if (q < 2)
      throw new OmrException("Code 16K - too short string. Please make codetext longer."); 
    if (q > 16)
      throw new OmrException("Code 16K - too long string. Please make codetext shorter."); 
    // ch is the active code set id, and each case below sets it from the first character, which
    // prepare always makes a latch.
    int ch = 1;
    // values collects symbol values in output order as checksum input, and pattern holds each
    // symbol's module string in the same order.
    CodewordBuffer values = new CodewordBuffer();
    ObjectList<String> pattern = new ObjectList();
    // The row number drawn next, running from 1 up to q.
    int row = 1;
    // the start symbol encodes both the row count and the initial code set
    switch (s.charAt(0)) {
      // The start value is 7 × (q − 2) plus the set id, so q = 2 starting in set B uses symbol 1
      // and q = 3 starting in set C uses symbol 9; it also goes into values and so into the
      // checksum.
      case 'Ï':
        ch = 0;
        pattern.add(toBits(symbols.get(7 * (q - 2) + 0).widths, true));
        s = StringHelper.remove(s, 0, 1);
        values.add(Integer.valueOf(7 * (q - 2) + 0));
        break;
      case 'Ð':
        ch = 1;
        pattern.add(toBits(symbols.get(7 * (q - 2) + 1).widths, true));
        s = StringHelper.remove(s, 0, 1);
        values.add(Integer.valueOf(7 * (q - 2) + 1));
        break;
      case 'Ñ':
        ch = 2;
        pattern.add(toBits(symbols.get(7 * (q - 2) + 2).widths, true));
        s = StringHelper.remove(s, 0, 1);
        values.add(Integer.valueOf(7 * (q - 2) + 2));
        break;
    } 
    // Each pass consumes the text for one symbol and updates ch, so a latch read in one set
    // changes how the following characters are looked up.
    while (s.length() > 0) {
      if (ch == 2) {
        String key;
        // In set C a digit pair forms one symbol, and a lone last character or a pair that is not
        // all digits is looked up singly; e.g. "42" finds symbol 42, while "ÎÎ" looks up one 'Î'
        // and finds symbol 103.
        if (s.length() < 2) {
          key = StringHelper.substring(s, 0, 1);
        } else {
          key = StringHelper.substring(s, 0, 2);
          if (!TextUtils.isAllDigits(key))
            key = StringHelper.substring(s, 0, 1); 
        } 
        Symbol symbol = symbols.find(ch, key);
        // Null means the text has no entry in the active set, e.g. a char that prepare copied
        // through because no set held it, and it aborts encoding.
        if (symbol == null)
          throw new OmrException(StringHelper.format("Code 16K - unable to find symbol for char - {0}.", new Object[] { key })); 
        // The next set must come from the symbol just found, before the following character is
        // looked up.
        ch = nextCodeSet(ch, symbol);
        pattern.add(toBits(symbol.widths, true));
        values.add(Integer.valueOf(symbol.value));
        // Removes one or two chars to match key length, keeping the text in step with the symbols
        // emitted.
        s = StringHelper.remove(s, 0, key.length());
        continue;
      } 
      // In sets A and B each character, latches and pads included, maps to one symbol.
      Symbol entry = symbols.find(ch, CharHelper.asString(s.charAt(0)));
      if (entry == null)
        throw new OmrException(StringHelper.format("Code 16K - unable to find symbol for char - {0}.", new Object[] { CharHelper.asString(s.charAt(0)) })); 
      ch = nextCodeSet(ch, entry);
      pattern.add(toBits(entry.widths, true));
      values.add(Integer.valueOf(entry.value));
      s = StringHelper.remove(s, 0, 1);
    } 
    // lay out five symbols per row between the row's start and stop patterns
    int i = 0;
    // Each row holds up to j = 5 symbols, and i counts those placed in the current row.
    int j = 5;
    msStringBuilder sb = new msStringBuilder();
    // count is advanced inside the body, so each pass draws one row; tracing eight entries with q
    // = 2, row 1 takes entries 0 to 4 and count reaches 5, is stepped back to 4 and raised to 5 by
    // the for, then row 2 takes 5 to 7 and the loop ends.
    for (int count = 0; count < pattern.size(); count++) {
      int k = count;
      Row r = rows.findRow(row);
      // The row's leading pattern starts with a bar run ('1').
      sb.append(toBits(r.barWidths, false));
      while (i < j && count < pattern.size()) {
        sb.append(pattern.get(count));
        count++;
        i++;
      } 
      i = 0;
      // Only rows followed by more data are closed here; the last row stays open so the checksum
      // symbols can join it, and its stop pattern is added at the end.
      if (count < pattern.size()) {
        sb.append(toBits(r.spaceWidths, true));
        sb.append('\n');
      } 
      // Steps count back so that, after the for increment, it points at the first entry not yet
      // placed.
      if (count > k + 1)
        count--; 
      row++;
    } 
    // Rebuilds s with one char per symbol value, the start symbol included, as input for the
    // checksum calculator.
    s = StringHelper.EMPTY;
    Iterator<Integer> valueIterator = values.iterator();
    while (valueIterator.hasNext()) {
      int v = valueIterator.next().intValue();
      s = StringHelper.concat(s, TypeUtil.toText((char)v));
    } 
    // NO is refused for sources the checksum factory treats as unchecked; for any other source NO
    // leaves the checksum symbols out.
    if (getChecksumOption() == TriStateOption.NO && ChecksumFactory.isUnchecked(getParameters().getSource()))
      throw new OmrException(StringHelper.format("Unable to use {0} symbology without checksum.", new Object[] { getParameters().getSource() })); 
    if (getChecksumOption() == TriStateOption.DEFAULT || getChecksumOption() == TriStateOption.YES) {
      // When the calculator or its result is null, no checksum symbols are added and the last row
      // goes straight to its stop pattern.
      ChecksumCalculator c = (new ChecksumFactory()).createCalculator(getParameters().getSource(), s);
      if (c != null) {
        s = c.calculate();
        if (s != null) {
          setChecksumText(s);
          // The result is split on ';' into one value per checksum symbol.
          String[] vals = StringHelper.split(s, new char[] { ';' });
          for (String str : vals) {
            // Values 100 to 106 have no two-digit set C text, so they are swapped for the char
            // that symbol holds in set C, and any other string keeps its text; e.g. "104" becomes
            // 'Ò' and finds symbol 104, and "7" is padded to "07" and finds symbol 7.
            switch (codeIds.indexOf(str)) {
              case 0:
                str = CharHelper.asString('Ð');
                break;
              case 1:
                str = CharHelper.asString('Ï');
                break;
              case 2:
                str = CharHelper.asString('Ê');
                break;
              case 3:
                str = CharHelper.asString('Î');
                break;
              case 4:
                str = CharHelper.asString('Ò');
                break;
              case 5:
                str = CharHelper.asString('Ö');
                break;
              case 6:
                str = CharHelper.asString('×');
                break;
            } 
            Symbol entry = symbols.find(2, TextUtils.isAllDigits(str) ? StringHelper.padLeft(str, 2, '0') : str);
            if (entry == null)
              throw new OmrException("Code 16K - unable to find symbol for char."); 
            // Checksum symbols follow the last row's data, filling its last two slots.
            sb.append(toBits(entry.widths, true));
          } 
        } 
      } 
    } 
    // Row q's trailing pattern closes the last row; row has already passed q by this point, so q
    // is used instead.
    sb.append(toBits(rows.findRow(q).spaceWidths, true));
    return sb.toString();
  }
  
  // widths alternate between runs of '1' and '0'; inv swaps which comes first
  private static String toBits(CodewordBuffer p, boolean inv) {
    // Example: widths {2, 1, 3} give "110111" with inv false and "001000" with inv true; symbols
    // and row stops are drawn with inv true, so they start with a space run.
    String str = "";
    for (int i = 0; i < p.size(); i++) {
      boolean b = (i % 2 == 0);
      if (inv)
        b = !b; 
      str = StringHelper.concat(str, StringHelper.padRight("", p.get(i).intValue(), b ? '1' : '0'));
    } 
    return str;
  }
  
  // inserts code set latches, pads to whole rows and returns the text with its row count
  private Pair<String, Integer> prepare(String s) {
    msStringBuilder sb = new msStringBuilder();
    // cset is the set the text is in at this point, starting as set B; count counts digit pairs,
    // each of which becomes a single symbol from two characters.
    int cset = 1;
    int count = 0;
    String value = s;
    while (value.length() > 0) {
      // Two digits always go to set C, with a 'Ñ' latch first unless already in set C; e.g. "A12"
      // yields "AÑ12" from this loop.
      if (value.length() >= 2) {
        String str = StringHelper.substring(value, 0, 2);
        if (TextUtils.isAllDigits(str)) {
          sb.append((cset == 2) ? str : StringHelper.concatStrings(new String[] { CharHelper.asString('Ñ'), str }));
          cset = 2;
          value = StringHelper.remove(value, 0, 2);
          count++;
          continue;
        } 
      } 
      ObjectList<Integer> set = symbols.valuesOf(value.charAt(0));
      // A char the current set holds is copied as is; a char no set holds is also copied, and
      // format's lookup fails on it later.
      if (set.contains(cset)) {
        sb.append(value.charAt(0));
      } else if (set.size() == 0) {
        sb.append(value.charAt(0));
      } else {
        // Otherwise set B is chosen when it holds the char, else the first set valuesOf found, and
        // the latch written is 207 only for set A and 208 otherwise; e.g. a tab while in set B
        // yields 'Ï' followed by the tab, and cset becomes 0.
        int set1;
        if (set.contains(Integer.valueOf(1))) {
          set1 = 1;
        } else {
          set1 = set.get(0).intValue();
        } 
        int code = (set1 == 0) ? 207 : 208;
        sb.append(StringHelper.concatValues(new Object[] { CharHelper.asString((char)code), TypeUtil.toText(value.charAt(0)) }));
        cset = set1;
      } 
      value = StringHelper.remove(value, 0, 1);
    } 
    // Text that does not already start with a latch gets a leading 'Ð', so format always finds a
    // start character and begins in set B.
    if (sb.getLength() > 0 && sb.charAt(0) != 'Ï' && sb.charAt(0) != 'Ð' && sb.charAt(0) != 'Ñ')
      sb = sb.insert(0, CharHelper.asString('Ð')); 
    // literals counts symbol slots: the characters, minus one per digit pair, plus two for
    // checksum symbols, rounded up to a multiple of five with a floor of ten; e.g. "AB" becomes
    // "ÐAB", 3 + 2 = 5 is raised to 10 and gives two rows, while twelve chars with no pairs give
    // 14, rounded to 15 and three rows.
    int literals = sb.getLength() + 2 - count;
    int r = literals % 5;
    if (r > 0)
      literals += 5 - r; 
    if (literals < 10)
      literals = 10; 
    // Pads with 'Î' until the slots are full; the start char is among those counted, so format
    // sees 5q − 2 pattern entries and the last row keeps two slots for checksum symbols.
    while (sb.getLength() - count + 2 < literals)
      sb.append('Î'); 
    // Every row holds five slots, so the row count is literals / 5.
    return new Pair(sb.toString(), Integer.valueOf(literals / 5));
  }
  
  /**
   * Reads only the symbol's entry for the current set: 'Ï', 'Ð' or 'Ñ' there switch to set A, B or
   * C, and anything else keeps the current set; e.g. symbol 101 read in set B holds 'Ï' and
   * switches to set A, while read in set A it holds 'Í' and leaves the set unchanged.
   */
  private int nextCodeSet(int current, Symbol symbol) {
    ByteKeyedMap<Integer, String> map = symbol.lookup;
    Iterator<Integer> keyIterator = map.getKeys().enumerate();
    while (keyIterator.hasNext()) {
      int set = keyIterator.next().intValue();
      String code = map.get(Integer.valueOf(set));
      if (set == current) {
        if (StringHelper.areEqual(code, CharHelper.asString('Ï')))
          return 0; 
        if (StringHelper.areEqual(code, CharHelper.asString('Ð')))
          return 1; 
        if (StringHelper.areEqual(code, CharHelper.asString('Ñ')))
          return 2; 
      } 
    } 
    return current;
  }
}
