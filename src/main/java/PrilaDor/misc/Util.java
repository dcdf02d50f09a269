package PrilaDor.misc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Number and string conversions, comma-separated argument fields and the program's message log.
 */
public class Util {
  public String name;

  public Util(String name) {
    this.name = name;
  }

  /**
   * The program's message log; here it is standard output. Callers add their own newlines.
   */
  public static void appendPRmsg(String msg) {
    System.out.print(msg);
  }

  /**
   * v with exactly decimals decimals, rounded half up, with '.' as the decimal point.
   */
  public static String cvf2s(float v, int decimals) {
    return new BigDecimal(Float.toString(v)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
  }

  /**
   * The number in s; 0 for null, empty or not a number.
   */
  public static int cvs2i(String s) {
    try {
      return Integer.parseInt(s.trim());
    } catch (Exception e) {
      return (int) cvs2f(s);
    }
  }

  public static float cvs2f(String s) {
    try {
      return Float.parseFloat(s.trim());
    } catch (Exception e) {
      return 0f;
    }
  }

  /**
   * The n-th (1 = first) comma-separated field of s; "" when s is null or has fewer fields.
   */
  public static String getNthCommaSeparatedArg(String s, int n) {
    if (s == null) return "";
    String[] fields = s.split(",", -1);
    if (n < 1 || n > fields.length) return "";
    return fields[n - 1];
  }

  /**
   * s with its n-th field replaced by arg; empty fields pad s when it has fewer than n.
   */
  public static String replaceNthCommaSeparatedArg(String s, int n, String arg) {
    String[] fields = s.split(",", -1);
    int nFields = Math.max(n, fields.length);
    StringBuffer sb = new StringBuffer();
    for (int i = 1; i <= nFields; i++) {
      if (i > 1) sb.append(",");
      if (i == n) sb.append(arg);
      else if (i <= fields.length) sb.append(fields[i - 1]);
    }
    return sb.toString();
  }

  public static String getPrettyPrintCurrentDateStr() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }
}
