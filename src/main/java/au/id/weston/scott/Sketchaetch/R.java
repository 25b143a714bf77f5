package au.id.weston.scott.Sketchaetch;

/**
 * Stores all of the resource constants.
 */
public final class R {
  public static final class attr {
  }
  public static final class drawable {
    public static final int child_mode=0x7f020000;
    public static final int sketch_a_etch=0x7f020001;
    public static final int speak_and_spell=0x7f020002;
  }
  public static final class id {
    public static final int about=0x7f050008;
    public static final int adview=0x7f050001;
    public static final int buy=0x7f050006;
    public static final int childmode=0x7f050007;
    public static final int erase=0x7f050004;
    public static final int load=0x7f050002;
    public static final int save=0x7f050003;
    public static final int share=0x7f050005;
    public static final int sketchview=0x7f050000;
  }
  public static final class layout {
    public static final int main=0x7f030000;
    public static final int menu=0x7f030001;
  }
  public static final class string {
    public static final int app_name=0x7f040000;
  }
}
