package com.galrotro.android.compose.theme;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int sg_checkmark_icon = 2131235552;

    public static final int sg_close_icon = 2131235556;

    public static final int sg_critical_icon = 2131235559;

    public static final int sg_info_icon = 2131235713;

    public static final int sg_positive_icon = 2131235722;

    private drawable() {
    }
  }
}
