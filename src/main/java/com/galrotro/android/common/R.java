package com.galrotro.android.common;

public final class R {
  private R() {
  }

  public static final class bool {
    public static final int sg_is_tablet = 2131034122;

    private bool() {
    }
  }

  public static final class string {
    public static final int sg_card_expiration_format = 2132083907;

    public static final int sg_card_last_four_format = 2132083908;

    public static final int sg_card_name_and_expiration_format = 2132083909;

    public static final int sg_date_set_time_tbd = 2132083932;

    public static final int sg_date_tbd = 2132083933;

    public static final int sg_date_tbd_time_set = 2132083937;

    public static final int sg_date_time_tbd = 2132083938;

    public static final int sg_day_set_time_tbd = 2132083939;

    public static final int sg_day_tbd = 2132083940;

    public static final int sg_day_tbd_time_set = 2132083941;

    public static final int sg_day_today = 2132083942;

    public static final int sg_day_tomorrow = 2132083943;

    public static final int sg_day_tonight = 2132083944;

    public static final int sg_day_yesterday = 2132083945;

    public static final int sg_device_type_classification = 2132083948;

    public static final int sg_settings_name_first_and_last_fmt = 2132084206;

    public static final int sg_settings_name_first_fmt = 2132084207;

    public static final int sg_tbd = 2132084224;

    public static final int sg_time_format_day_in_next_week = 2132084243;

    public static final int sg_time_format_today = 2132084244;

    public static final int sg_time_format_tomorrow = 2132084245;

    public static final int sg_time_format_tonight = 2132084246;

    public static final int sg_time_format_yesterday = 2132084247;

    public static final int sg_time_tbd = 2132084248;

    public static final int sg_transfer_recipient_unknown = 2132084274;

    public static final int sg_year_set_time_set = 2132084318;

    public static final int sg_year_set_time_tbd = 2132084319;

    public static final int sg_year_tbd_time_set = 2132084320;

    private string() {
    }
  }
}
