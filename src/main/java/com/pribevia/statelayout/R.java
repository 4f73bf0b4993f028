package com.pribevia.statelayout;

public final class R {
	public static final class attr {
		public static final int emptyImg = 0x7f0400ec;
		public static final int emptyText = 0x7f0400ed;
		public static final int errorImg = 0x7f0400f2;
		public static final int errorText = 0x7f0400f3;
		public static final int loadingText = 0x7f0401aa;
		public static final int loginImg = 0x7f0401ab;
		public static final int loginText = 0x7f0401ac;
		public static final int noNetworkImg = 0x7f0401c4;
		public static final int noNetworkText = 0x7f0401c5;
		public static final int timeOutImg = 0x7f040280;
		public static final int timeOutText = 0x7f040281;
	}
	public static final class color {
		public static final int content_color = 0x7f060083;
		public static final int retry_color = 0x7f06010c;
		public static final int tip_color = 0x7f060142;
	}
	public static final class dimen {
		public static final int layout_margin = 0x7f0700c5;
		public static final int retry_tip = 0x7f07011c;
		public static final int text_tip = 0x7f070122;
	}
	public static final class drawable {
		public static final int bg_loading = 0x7f08008b;
		public static final int ic_state_empty = 0x7f08015a;
		public static final int ic_state_error = 0x7f08015b;
		public static final int ic_state_loading = 0x7f08015c;
		public static final int ic_state_login = 0x7f08015d;
		public static final int ic_state_no_network = 0x7f08015e;
		public static final int ic_state_time_out = 0x7f08015f;
	}
	public static final class id {
		public static final int button = 0x7f09007c;
		public static final int iv_img = 0x7f090186;
		public static final int loading_layout = 0x7f09022a;
		public static final int tv_message = 0x7f09039f;
		public static final int tv_retry = 0x7f0903ee;
	}
	public static final class layout {
		public static final int layout_empty = 0x7f0c00a5;
		public static final int layout_error = 0x7f0c00a6;
		public static final int layout_loading = 0x7f0c00a9;
		public static final int layout_login = 0x7f0c00aa;
		public static final int layout_no_network = 0x7f0c00ab;
		public static final int layout_time_out = 0x7f0c00b5;
	}
	public static final class string {
		public static final int btn_login = 0x7f110051;
		public static final int empty_tip = 0x7f11006c;
		public static final int error_tip = 0x7f110072;
		public static final int loading_tip = 0x7f1100da;
		public static final int no_login_tip = 0x7f1100df;
		public static final int no_network_tip = 0x7f1100e0;
		public static final int retry_tip = 0x7f110101;
		public static final int time_out_tip = 0x7f11015a;
	}
	public static final class styleable {
		public static final int[] StateLayout = { 0x7f0400ec, 0x7f0400ed, 0x7f0400f2, 0x7f0400f3, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401c4, 0x7f0401c5, 0x7f040280, 0x7f040281 };
		public static final int StateLayout_emptyImg = 0;
		public static final int StateLayout_emptyText = 1;
		public static final int StateLayout_errorImg = 2;
		public static final int StateLayout_errorText = 3;
		public static final int StateLayout_loadingText = 4;
		public static final int StateLayout_loginImg = 5;
		public static final int StateLayout_loginText = 6;
		public static final int StateLayout_noNetworkImg = 7;
		public static final int StateLayout_noNetworkText = 8;
		public static final int StateLayout_timeOutImg = 9;
		public static final int StateLayout_timeOutText = 10;
	}
}
