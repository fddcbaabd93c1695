package com.telnotix.flightboard;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f050021;

    public static int button_stroke_color = 0x7f05002a;

    public static int green = 0x7f05005f;

    public static int grey = 0x7f050060;

    public static int hour_header = 0x7f050063;

    public static int light_grey = 0x7f050064;

    public static int main_color = 0x7f050215;

    public static int main_color_dark = 0x7f050216;

    public static int main_color_light = 0x7f050217;

    public static int purple_200 = 0x7f0502fd;

    public static int purple_500 = 0x7f0502fe;

    public static int purple_700 = 0x7f0502ff;

    public static int red = 0x7f050300;

    public static int separator = 0x7f050307;

    public static int teal_200 = 0x7f05030e;

    public static int teal_700 = 0x7f05030f;

    public static int white = 0x7f050312;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 0x7f060051;

    public static int activity_vertical_margin = 0x7f060052;

    public static int button_height = 0x7f060054;

    public static int item_line_height = 0x7f06009d;

    private dimen() {}
  }

  public static final class drawable {
    public static int app_icon_background = 0x7f070078;

    public static int baseline_search_24 = 0x7f07007b;

    public static int calendar_month = 0x7f070084;

    public static int cancel = 0x7f070085;

    public static int flight_land = 0x7f07008b;

    public static int flight_takeoff = 0x7f07008c;

    public static int ic_dashboard_black_24dp = 0x7f070096;

    public static int ic_home_black_24dp = 0x7f070097;

    public static int ic_launcher_background = 0x7f070099;

    public static int ic_launcher_foreground = 0x7f07009a;

    public static int refresh = 0x7f0700eb;

    public static int search = 0x7f0700ec;

    public static int target = 0x7f0700ed;

    private drawable() {}
  }

  public static final class id {
    public static int arrivalRv = 0x7f080052;

    public static int boarding = 0x7f08005f;

    public static int calendar = 0x7f080067;

    public static int cancel = 0x7f080069;

    public static int city = 0x7f080078;

    public static int cityRv = 0x7f080079;

    public static int company = 0x7f080080;

    public static int container = 0x7f080084;

    public static int counters = 0x7f08008c;

    public static int day_after_tomorrow_button = 0x7f080093;

    public static int departure = 0x7f080099;

    public static int departureRv = 0x7f08009a;

    public static int dismiss_button = 0x7f0800a9;

    public static int first = 0x7f0800c8;

    public static int flightNum = 0x7f0800cf;

    public static int flightNumAndDestination = 0x7f0800d0;

    public static int gate = 0x7f0800d7;

    public static int holder = 0x7f0800e3;

    public static int hoursTextView = 0x7f0800e8;

    public static int mobile_navigation = 0x7f080122;

    public static int nav_host_fragment_activity_main = 0x7f080143;

    public static int nav_view = 0x7f080145;

    public static int navigation_arrival = 0x7f080146;

    public static int navigation_departure = 0x7f08014d;

    public static int plane = 0x7f08017a;

    public static int refresh = 0x7f080183;

    public static int registration = 0x7f080184;

    public static int rootView = 0x7f08018b;

    public static int search = 0x7f080199;

    public static int search_bar = 0x7f08019b;

    public static int second = 0x7f0801a4;

    public static int status = 0x7f0801cb;

    public static int third = 0x7f0801ef;

    public static int time = 0x7f0801f0;

    public static int today_button = 0x7f0801f4;

    public static int today_nearest_button = 0x7f0801f5;

    public static int tomorrow_button = 0x7f0801f7;

    public static int yesterday_button = 0x7f08021a;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0b001c;

    public static int bottom_sheet_days = 0x7f0b001d;

    public static int bottom_sheet_dialog_cities = 0x7f0b001e;

    public static int bottom_sheet_flight_detais = 0x7f0b001f;

    public static int fragment_arrival = 0x7f0b0030;

    public static int fragment_departure = 0x7f0b0031;

    public static int item_arrival = 0x7f0b0034;

    public static int item_city = 0x7f0b0035;

    public static int item_departure = 0x7f0b0036;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 0x7f0d0000;

    public static int top_menu = 0x7f0d0001;

    private menu() {}
  }

  public static final class mipmap {
    public static int app_icon = 0x7f0e0000;

    public static int app_icon_foreground = 0x7f0e0001;

    public static int app_icon_round = 0x7f0e0002;

    public static int ic_launcher = 0x7f0e0003;

    public static int ic_launcher_round = 0x7f0e0004;

    private mipmap() {}
  }

  public static final class navigation {
    public static int mobile_navigation = 0x7f0f0000;

    private navigation() {}
  }

  public static final class string {
    public static int app_name = 0x7f11001c;

    public static int title_arrival = 0x7f1100aa;

    public static int title_boarding = 0x7f1100ab;

    public static int title_boarding_ended = 0x7f1100ac;

    public static int title_boarding_in_progress = 0x7f1100ad;

    public static int title_boarding_offblock = 0x7f1100ae;

    public static int title_calendar = 0x7f1100af;

    public static int title_cancel = 0x7f1100b0;

    public static int title_company = 0x7f1100b1;

    public static int title_counter_in_progress = 0x7f1100b2;

    public static int title_counters = 0x7f1100b3;

    public static int title_day_after_tomorrow = 0x7f1100b4;

    public static int title_departure = 0x7f1100b5;

    public static int title_gate = 0x7f1100b6;

    public static int title_plane = 0x7f1100b7;

    public static int title_refresh = 0x7f1100b8;

    public static int title_registration = 0x7f1100b9;

    public static int title_target = 0x7f1100ba;

    public static int title_today = 0x7f1100bb;

    public static int title_today_nearest = 0x7f1100bc;

    public static int title_tomorrow = 0x7f1100bd;

    public static int title_yesterday = 0x7f1100be;

    private string() {}
  }

  public static final class style {
    public static int Theme_FlightBoard = 0x7f120227;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    private xml() {}
  }
}
