/*
 * Holds the integer business codes, each field naming one kind of POS operation, from cloud SIM
 * init and cashier or operator binding through merchant registration, card and QR payments,
 * terminal setup and institution services. The fields are plain public static ints rather than
 * final constants, so any code can reassign them, and Java will not accept them as switch case
 * labels. No two fields currently share a value.
 */
package com.unionpay.pos;

public class BusinessType {

	/**
	 * Has no initializer, so it holds the int default of 0 until some code assigns it.
	 */
	public static int APP_ROOT;// 根目录
	public static int APP_INIT = 31100;// 云siminit
	public static int APP_OWNER_BINDING = 31200;// 收银员绑定
	/**
	 * The only code below five digits, far outside the 31xxx neighbours of this group.
	 */
	public static int APP_OWNER_BINDING_SMS = 73;// 收银员绑定发送确认码
	public static int APP_OWNER_UNBIND = 31300;// 收银员解除绑定
	public static int APP_OPERATOR_BINDING = 31400;// 操作员绑定
	public static int APP_OPERATOR_BINDING_SMS = 331100;// 操作员绑定发送确认码
	public static int APP_OPERATOR__DELETE = 31500;// 操作员信息删除
	public static int APP_GET_INFO = 31600;// 获取属组织机构信息
	public static int APP_GET_PAY_MODE = 31700;// 商户设置支付产品
	public static int APP_OPEN_LOCATION = 31800;// 打开定位服务
	/**
	 * Has no description of its own and sits in the 3317xx range alongside the H5 and operator
	 * codes further down.
	 */
	public static int START_ONLINE_CARD_PAY = 331700;

	public static int APP_MERCHANT_REGISTER = 33100;// 商户注册
	public static int APP_MERCHANT_INFO_VERIFY = 33200;// 商户信息校验
	public static int APP_MERCHANT_INFO_UPDATE = 33300;// 商户信息修改
	public static int APP_MERCHANT_INFO_QUERY = 33400;// 商户信息查询
	public static int APP_MERCHANT_INFO_ADD = 33500;// 商户信息补录
	public static int APP_UPLOAD_IAMGE = 33600;// 商户资料影像上传
	public static int APP_MERCHANT_AMT_LIMIT = 33800;// 商户开通交易金额限额
	public static int APP_MERCHANT_INFO_RESET = 33900;// 商户信息重置
	public static int APP_MERCHANT_LEVEL_UPDATE = 33700;// 商户参数升级

	public static int APP_CONSUME_SETTLE_QUERY = 32300;// 结算单笔查询
	public static int APP_CONSUME_QUERYDAILY = 335400;// 终端日交易查询
	public static int APP_CONSUME_QUERY = 331500;// 消费交易查询
	public static int APP_CONSUME_STYLE = 334100;// 消费方式查询

	/**
	 * In this group and the QR group below, the hundreds digit follows the operation in the
	 * comments: 1 for consume, 2 for query, 4 for cancel, 5 for return. The tens digit separates
	 * the two groups, e.g. 32410 is the quick-pay cancel and 32420 the QR cancel.
	 */
	public static int APP_QPBOC_CONSUME = 32110;// 云闪付消费
	public static int APP_QPBOC_CONSUME_QUERY = 32210;// 云闪付消费查询
	public static int APP_QPBOC_CONSUME_CANCEL = 32410;// 云闪付消费撤销
	public static int APP_QPBOC_CONSUME_RETURN = 32510;// 云闪付消费退货
	public static int APP_QRCODE_BUILDER = 32120;// 生成二维码
	public static int APP_QRCODE_SCAN = 32130;// 扫描二维码
	public static int APP_QRCODE_CONSUME_QUERY = 32220;// 扫码消费查询
	public static int APP_QRCODE_CONSUME_CANCEL = 32420;// 扫码消费撤销
	public static int APP_QRCODE_CONSUME_RETURN = 32520;// 扫码消费退货
	/**
	 * Breaks the tens-digit pattern of the QR group, since 32530 is not a return code.
	 */
	public static int APP_QRCODE_SENDDATA = 32530;// 二维码数据上送，只支持带外银联二维码

	/**
	 * From here on the codes are six digits, mostly in steps of 100 within the 331xxx to 335xxx
	 * ranges.
	 */
	public static int APP_ESCROW_BINDING = 331400;//托收码绑定
	public static int APP_OPRATOR_ADD = 331300;//操作员新增
	public static int APP_OPRATOR_QUERY = 331200;//操作员查询
	public static int APP_MERCHANT_REGISTER_SMS_CODE = 331000;
	public static int APP_MERCHANT_REGISTER_H5 = 331600;
	public static int APP_INIT_H5 = 331800;
	public static int CONSUME_SAFE = 331900;
	public static int CONSUME_CARD_DETECT = 332100;
	public static int CONSUME_TRACE = 332200;
	public static int POLYMERIC_CONSUME_CARD = 332300;
	public static int POLYMERIC_CONSUME_SCAN = 332400;
	public static int POLYMERIC_CONSUME = 332500;
	public static int APP_UAT_REGISTRY = 332600;//UPT商户注册
	public static int APP_UPLOAD_IMAGE2 = 332700;//商户资料上传2
	public static int APP_UAT_QR_CONSUME = 332800;  //二维码消费
	public static int APP_UAT_QR_GEN = 332900;  //生成二维码
	public static int APP_UAT_QR_LOAD = 333100;  //二维码加载
	public static int APP_UAT_REFUND = 333200;  //退款
	public static int APP_UAT_MER_BIND = 333400;  //商户绑定
	public static int APP_UAT_QUERY_DETAIL = 333300;  //交易查询
	public static int APP_TERMSCEPEACTIVATE = 333500;  //终端激活
	public static int APP_TERMPOSITON = 333600;  //终端定位
	public static int APP_TERMID = 333700;  //终端sn号和sim设备id上送
	public static int APP_SEND_MAIL = 333900;
	public static int APP_INIT_BLUE_KEY = 333800;
	public static int APP_BLUE_KEYSTATUS = 335500;//远程下发秘钥
	public static int APP_SEND_LOG = 334000;//发送POS日志
	public static int APP_UPLOAD_IAMGE3 = 335600;//商户资料3上传
	public static int APP_MERCHANT_DELETE = 335000;//删除商户信息
	/**
	 * The institution codes form their own 3441xx to 3451xx block, declared out of numeric order,
	 * e.g. the sign-in code 344300 comes after 344500.
	 */
	public static int APP_ACQINS_INIT = 344100;//机构入驻
	public static int APP_ACQINS_QPBOCCOMSUME = 344200;//机构的闪付消费
	public static int APP_ACQINS_BANK_CARDCONSUMCANCE = 344400;//机构的闪付消费撤销
	public static int APP_ACQINS_BANK_CARDRETURN = 344500;//机构的闪付退货
	public static int APP_ACQINS_QRCONSUM = 344600;//机构的扫码消费
	public static int APP_ACQINS_QRREFUND = 344900;//机构的扫码退货
	public static int APP_ACQINS_QRGEN = 344700;//机构的二维码生成
	public static int APP_ACQINS_QRLOAD = 344800;//机构的二维码加载
	public static int APP_ACQINS_SIGN = 344300;//机构的签到
	public static int APP_ACQINS_DEVICEID = 345000;//机构的获取设备号
	public static int APP_ACQINS_ACQINSBANKQUERY = 345100;//机构的获取银行列表

	public static int APP_SIGNATURE = 455555;//获取客户端一级签名

	public static int APP_PUBLIC_CCMMONCALL = 600000;
}
