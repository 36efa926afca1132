/*
 * Supplies a fixed catalogue of courier and postal carriers as one JSON array text, where each
 * element is an object with a "code" key and a "name" key. The class is never instantiated for
 * this; callers go through the static getJson, which writes the full array into the public static
 * json field and returns that same string. The field and the method share that state. Anything
 * that reads the field directly sees the empty string until getJson has run at least once, and
 * sees the full array on every read after that. Nothing in the class parses the text; turning it
 * into objects is left to the caller.
 */
package com.rallevel.duduhelper.bean;

/**
 * 物流信息
 */
public class WuLiu {
    /**
     * Public, static and mutable, so any class can read it or overwrite it. It starts empty and is
     * filled only as a side effect of getJson, so reading it before the first getJson call yields
     * "" rather than the carrier list. If code elsewhere assigns a different value, the next
     * getJson call overwrites it again with the built-in array.
     */
    public static String json = "";// 物流json

    /**
     * Rebuilds the catalogue on every call, stores it in json, and returns it, so it takes no
     * input and has no failure path. The returned text is a JSON array whose elements each have
     * the form {"code": identifier, "name": display label}. Elements are separated by ", ", and
     * JSON allows that space. The order is neither alphabetical by code nor by name (it begins
     * jinan, haidaibao, cllexpress), so a parsed list keeps this order. Callers that need sorting
     * or lookup must do it themselves.
     */
    public static String getJson() {
        // Every piece is a string literal joined with +, so Java folds the whole expression into a
        // single compile-time constant. No concatenation happens at run time, and each call
        // assigns the same constant to json. The Chinese and accented labels require the source
        // file to be compiled with a matching encoding such as UTF-8, or they turn into garbled
        // characters in the constant. Display names are not unique: "蓝天快递" appears under both
        // lantiankuaidi and blueskyexpress, and "Toll" under both dpexen and toll. Any reverse
        // lookup from name to code is therefore ambiguous. Adding an entry needs a trailing ", "
        // on the previous element so the array stays valid JSON.
        json = "[" +
                "{\"code\":\"jinan\",\"name\":\"金岸物流\"}, " +
                "{\"code\":\"haidaibao\",\"name\":\"海带宝\"}, " +
                "{\"code\":\"cllexpress\",\"name\":\"澳通华人物流\"}, " +
                "{\"code\":\"banma\",\"name\":\"斑马物流\"}, " +
                "{\"code\":\"xinfengwuliu\",\"name\":\"信丰物流\"}, " +
                "{\"code\":\"deutschepost\",\"name\":\"德国(Deutsche Post)\"}, " +
                "{\"code\":\"suningorder\",\"name\":\"苏宁订单\"}, " +
                "{\"code\":\"yiex\",\"name\":\"宜送物流\"}, " +
                "{\"code\":\"aolau\",\"name\":\"AOL澳通速递\"}, " +
                "{\"code\":\"trakpak\",\"name\":\"TRAKPAK\"}, " +
                "{\"code\":\"gts\",\"name\":\"GTS快递\"}, " +
                "{\"code\":\"tongdaxing\",\"name\":\"通达兴物流\"}, " +
                "{\"code\":\"hkposten\",\"name\":\"中国香港(HongKong Post)英文\"}, " +
                "{\"code\":\"junfengguoji\",\"name\":\"骏丰国际速递\"}, " +
                "{\"code\":\"pochta\",\"name\":\"俄罗斯邮政(Russian Post)\"}, " +
                "{\"code\":\"ydglobe\",\"name\":\"云达通\"}, " +
                "{\"code\":\"euexpress\",\"name\":\"EU-EXPRESS\"}, " +
                "{\"code\":\"gzcustoms\",\"name\":\"广州海关\"}, " +
                "{\"code\":\"hzcustoms\",\"name\":\"杭州海关\"}, " +
                "{\"code\":\"njcustoms\",\"name\":\"南京海关\"}, " +
                "{\"code\":\"bjcustoms\",\"name\":\"北京海关\"}, " +
                "{\"code\":\"meixi\",\"name\":\"美西快递\"}, " +
                "{\"code\":\"zgyzt\",\"name\":\"一站通快递\"}, " +
                "{\"code\":\"el56\",\"name\":\"易联通达\"}, " +
                "{\"code\":\"iyoungspeed\",\"name\":\"驿扬国际速运\"}, " +
                "{\"code\":\"ibenben\",\"name\":\"途鲜物流\"}, " +
                "{\"code\":\"wandougongzhu\",\"name\":\"豌豆物流\"}, " +
                "{\"code\":\"gscq365\",\"name\":\"哥士传奇速递\"}, " +
                "{\"code\":\"alog\",\"name\":\"心怡物流\"}, " +
                "{\"code\":\"macroexpressco\",\"name\":\"ME物流\"}, " +
                "{\"code\":\"crazyexpress\",\"name\":\"疯狂快递\"}, " +
                "{\"code\":\"koreapostkr\",\"name\":\"韩国邮政韩文\"}, " +
                "{\"code\":\"quansu\",\"name\":\"全速物流\"}, " +
                "{\"code\":\"sunjex\",\"name\":\"新杰物流\"}, " +
                "{\"code\":\"lutong\",\"name\":\"鲁通快运\"}, " +
                "{\"code\":\"jialidatong\",\"name\":\"嘉里大通\"}, " +
                "{\"code\":\"gda\",\"name\":\"安的快递\"}, " +
                "{\"code\":\"bdatong\",\"name\":\"八达通\"}, " +
                "{\"code\":\"stoexpress\",\"name\":\"美国申通\"}, " +
                "{\"code\":\"colissimo\",\"name\":\"法国小包（colissimo）\"}, " +
                "{\"code\":\"epanex\",\"name\":\"泛捷国际速递\"}, " +
                "{\"code\":\"cosco\",\"name\":\"中远e环球\"}, " +
                "{\"code\":\"sundarexpress\",\"name\":\"顺达快递\"}, " +
                "{\"code\":\"ajexpress\",\"name\":\"捷记方舟\"}, " +
                "{\"code\":\"arkexpress\",\"name\":\"方舟速递\"}, " +
                "{\"code\":\"adaexpress\",\"name\":\"明大快递\"}, " +
                "{\"code\":\"changjiang\",\"name\":\"长江国际速递\"}, " +
                "{\"code\":\"pcaexpress\",\"name\":\"PCA Express\"}, " +
                "{\"code\":\"yangbaoguo\",\"name\":\"洋包裹\"}, " +
                "{\"code\":\"uluckex\",\"name\":\"优联吉运\"}, " +
                "{\"code\":\"dehaoyi\",\"name\":\"德豪驿\"}, " +
                "{\"code\":\"bosind\",\"name\":\"堡昕德速递\"}, " +
                "{\"code\":\"correoargentino\",\"name\":\"阿根廷(Correo Argentina)\"}, " +
                "{\"code\":\"peru\",\"name\":\"秘鲁(SERPOST)\"}, " +
                "{\"code\":\"kazpost\",\"name\":\"哈萨克斯坦(Kazpost)\"}, " +
                "{\"code\":\"gtongsudi\",\"name\":\"广通速递\"}, " +
                "{\"code\":\"donghanwl\",\"name\":\"东瀚物流\"}, " +
                "{\"code\":\"rpx\",\"name\":\"rpx\"}, " +
                "{\"code\":\"yamato\",\"name\":\"黑猫雅玛多\"}, " +
                "{\"code\":\"htongexpress\",\"name\":\"华通快运\"}, " +
                "{\"code\":\"kyrgyzpost\",\"name\":\"吉尔吉斯斯坦(Kyrgyz Post)\"}, " +
                "{\"code\":\"latvia\",\"name\":\"拉脱维亚(Latvijas Pasts)\"}, " +
                "{\"code\":\"libanpost\",\"name\":\"黎巴嫩(Liban Post)\"}, " +
                "{\"code\":\"lithuania\",\"name\":\"立陶宛（Lietuvos pa?tas）\"}, " +
                "{\"code\":\"maldives\",\"name\":\"马尔代夫(Maldives Post)\"}, " +
                "{\"code\":\"malta\",\"name\":\"马耳他（Malta Post）\"}, " +
                "{\"code\":\"macedonia\",\"name\":\"马其顿(Macedonian Post)\"}, " +
                "{\"code\":\"newzealand\",\"name\":\"新西兰（New Zealand Post）\"}, " +
                "{\"code\":\"moldova\",\"name\":\"摩尔多瓦(Posta Moldovei)\"}, " +
                "{\"code\":\"serbia\",\"name\":\"塞尔维亚(PE Post of Serbia)\"}, " +
                "{\"code\":\"cypruspost\",\"name\":\"塞浦路斯(Cyprus Post)\"}, " +
                "{\"code\":\"tunisia\",\"name\":\"突尼斯EMS(Rapid-Poste)\"}, " +
                "{\"code\":\"uzbekistan\",\"name\":\"乌兹别克斯坦(Post of Uzbekistan)\"}, " +
                "{\"code\":\"caledonia\",\"name\":\"新喀里多尼亚[法国](New Caledonia)\"}, " +
                "{\"code\":\"republic\",\"name\":\"叙利亚(Syrian Post)\"}, " +
                "{\"code\":\"haypost\",\"name\":\"亚美尼亚(Haypost-Armenian Postal)\"}, " +
                "{\"code\":\"yemen\",\"name\":\"也门(Yemen Post)\"}, " +
                "{\"code\":\"india\",\"name\":\"印度(India Post)\"}, " +
                "{\"code\":\"england\",\"name\":\"英国(大包, ems)\"}, " +
                "{\"code\":\"jordan\",\"name\":\"约旦(Jordan Post)\"}, " +
                "{\"code\":\"vietnam\",\"name\":\"越南小包(Vietnam Posts)\"}, " +
                "{\"code\":\"montenegro\",\"name\":\"黑山(Po?ta Crne Gore)\"}, " +
                "{\"code\":\"correos\",\"name\":\"哥斯达黎加(Correos de Costa Rica)\"}, " +
                "{\"code\":\"efs\",\"name\":\"EFS Post（平安快递）\"}, " +
                "{\"code\":\"tntpostcn\",\"name\":\"TNT Post\"}, " +
                "{\"code\":\"lbbk\",\"name\":\"立白宝凯物流\"}, " +
                "{\"code\":\"hungary\",\"name\":\"匈牙利（Magyar Posta）\"}, " +
                "{\"code\":\"macao\",\"name\":\"中国澳门(Macau Post)\"}, " +
                "{\"code\":\"xilaikd\",\"name\":\"西安喜来快递\"}, " +
                "{\"code\":\"hanrun\",\"name\":\"韩润\"}, " +
                "{\"code\":\"greenland\",\"name\":\"格陵兰[丹麦]（TELE Greenland A/S）\"}, " +
                "{\"code\":\"phlpost\",\"name\":\"菲律宾（Philippine Postal）\"}, " +
                "{\"code\":\"ecuador\",\"name\":\"厄瓜多尔(Correos del Ecuador)\"}, " +
                "{\"code\":\"iceland\",\"name\":\"冰岛(Iceland Post)\"}, " +
                "{\"code\":\"emonitoring\",\"name\":\"波兰小包(Poczta Polska)\"}, " +
                "{\"code\":\"albania\",\"name\":\"阿尔巴尼亚(Posta shqipatre)\"}, " +
                "{\"code\":\"egypt\",\"name\":\"埃及（Egypt Post）\"}, " +
                "{\"code\":\"omniva\",\"name\":\"爱沙尼亚(Eesti Post)\"}, " +
                "{\"code\":\"leopard\",\"name\":\"云豹国际货运\"}, " +
                "{\"code\":\"sinoairinex\",\"name\":\"中外运空运\"}, " +
                "{\"code\":\"hyk\",\"name\":\"上海昊宏国际货物\"}, " +
                "{\"code\":\"ckeex\",\"name\":\"城晓国际快递\"}, " +
                "{\"code\":\"ztky\",\"name\":\"中铁快运\"}, " +
                "{\"code\":\"chukou1\",\"name\":\"出口易\"}, " +
                "{\"code\":\"kuachangwuliu\",\"name\":\"跨畅（直邮易）\"}, " +
                "{\"code\":\"wtdex\",\"name\":\"WTD海外通\"}, " +
                "{\"code\":\"chszhonghuanguoji\",\"name\":\"CHS中环国际快递\"}, " +
                "{\"code\":\"handboy\",\"name\":\"汉邦国际速递\"}, " +
                "{\"code\":\"milkyway\",\"name\":\"银河物流\"}, " +
                "{\"code\":\"nederlandpost\",\"name\":\"荷兰速递(Nederland Post)\"}, " +
                "{\"code\":\"emms\",\"name\":\"澳州顺风快递\"}, " +
                "{\"code\":\"huandonglg\",\"name\":\"环东物流\"}, " +
                "{\"code\":\"xdexpress\",\"name\":\"迅达速递\"}, " +
                "{\"code\":\"wondersyd\",\"name\":\"中邮速递\"}, " +
                "{\"code\":\"cuckooexpess\",\"name\":\"布谷鸟速递\"}, " +
                "{\"code\":\"vangenexpress\",\"name\":\"万庚国际速递\"}, " +
                "{\"code\":\"fedroad\",\"name\":\"FedRoad 联邦转运\"}, " +
                "{\"code\":\"landmarkglobal\",\"name\":\"Landmark Global\"}, " +
                "{\"code\":\"jiacheng\",\"name\":\"佳成快递\"}, " +
                "{\"code\":\"nuoer\",\"name\":\"诺尔国际物流\"}, " +
                "{\"code\":\"jym56\",\"name\":\"加运美速递\"}, " +
                "{\"code\":\"csxss\",\"name\":\"新时速物流\"}, " +
                "{\"code\":\"zytdscm\",\"name\":\"中宇天地\"}, " +
                "{\"code\":\"xiangteng\",\"name\":\"翔腾物流\"}, " +
                "{\"code\":\"hengrui56\",\"name\":\"恒瑞物流\"}, " +
                "{\"code\":\"cnws\",\"name\":\"中国翼\"}, " +
                "{\"code\":\"bgky100\",\"name\":\"邦工快运\"}, " +
                "{\"code\":\"shanghaiwujiangmmb\",\"name\":\"上海无疆for买卖宝\"}, " +
                "{\"code\":\"singpost\",\"name\":\"新加坡小包(Singapore Post)\"}, " +
                "{\"code\":\"wanxiangwuliu\",\"name\":\"万象物流\"}, " +
                "{\"code\":\"mxe56\",\"name\":\"中俄速通（淼信）\"}, " +
                "{\"code\":\"hipito\",\"name\":\"海派通\"}, " +
                "{\"code\":\"yuananda\",\"name\":\"源安达\"}, " +
                "{\"code\":\"saiaodimmb\",\"name\":\"赛澳递for买卖宝\"}, " +
                "{\"code\":\"ecmsglobal\",\"name\":\"ECMS Express\"}, " +
                "{\"code\":\"gml\",\"name\":\"英脉物流\"}, " +
                "{\"code\":\"jiajiatong56\",\"name\":\"佳家通货运\"}, " +
                "{\"code\":\"jrypex\",\"name\":\"吉日优派\"}, " +
                "{\"code\":\"xaetc\",\"name\":\"西安胜峰\"}, " +
                "{\"code\":\"ilogen\",\"name\":\"logen路坚\"}, " +
                "{\"code\":\"amusorder\",\"name\":\"amazon-国际订单\"}, " +
                "{\"code\":\"doortodoor\",\"name\":\"CJ物流\"}, " +
                "{\"code\":\"zhuanyunsifang\",\"name\":\"转运四方\"}, " +
                "{\"code\":\"dongjun\",\"name\":\"成都东骏物流\"}, " +
                "{\"code\":\"japanpost\",\"name\":\"日本郵便\"}, " +
                "{\"code\":\"hjs\",\"name\":\"猴急送\"}, " +
                "{\"code\":\"quanxintong\",\"name\":\"全信通快递\"}, " +
                "{\"code\":\"xintianjie\",\"name\":\"信天捷快递\"}, " +
                "{\"code\":\"sd138\",\"name\":\"泰国138国际物流\"}, " +
                "{\"code\":\"postnlpacle\",\"name\":\"荷兰包裹(PostNL International Parcels)\"}, " +
                "{\"code\":\"ltexp\",\"name\":\"乐天速递\"}, " +
                "{\"code\":\"ztong\",\"name\":\"智通物流\"}, " +
                "{\"code\":\"quansutong\",\"name\":\"全速通\"}, " +
                "{\"code\":\"zhongjiwuliu\",\"name\":\"中技物流\"}, " +
                "{\"code\":\"jiuyescm\",\"name\":\"九曳供应链\"}, " +
                "{\"code\":\"dangdang\",\"name\":\"当当\"}, " +
                "{\"code\":\"mjexp\",\"name\":\"美龙快递\"}, " +
                "{\"code\":\"vipshop\",\"name\":\"唯品会(vip)\"}, " +
                "{\"code\":\"yhdshop\",\"name\":\"1号店\"}, " +
                "{\"code\":\"pfcexpress\",\"name\":\"皇家物流\"}, " +
                "{\"code\":\"bqcwl\",\"name\":\"百千诚物流\"}, " +
                "{\"code\":\"csuivi\",\"name\":\"法国(La Poste)\"}, " +
                "{\"code\":\"dhlen\",\"name\":\"DHL-全球件\"}, " +
                "{\"code\":\"auspost\",\"name\":\"澳大利亚(Australia Post)\"}, " +
                "{\"code\":\"yuntongkuaidi\",\"name\":\"运通中港\"}, " +
                "{\"code\":\"guotongkuaidi\",\"name\":\"国通快递\"}, " +
                "{\"code\":\"suning\",\"name\":\"苏宁快递\"}, " +
                "{\"code\":\"skypost\",\"name\":\"荷兰Sky Post\"}, " +
                "{\"code\":\"ruidaex\",\"name\":\"瑞达国际速递\"}, " +
                "{\"code\":\"sccod\",\"name\":\"丰程物流\"}, " +
                "{\"code\":\"decnlh\",\"name\":\"德中快递\"}, " +
                "{\"code\":\"runhengfeng\",\"name\":\"全时速运\"}, " +
                "{\"code\":\"hkems\",\"name\":\"云邮跨境快递\"}, " +
                "{\"code\":\"yafengsudi\",\"name\":\"亚风速递\"}, " +
                "{\"code\":\"kuaitao\",\"name\":\"快淘快递\"}, " +
                "{\"code\":\"xtb\",\"name\":\"鑫通宝物流\"}, " +
                "{\"code\":\"usps\",\"name\":\"USPS\"}, " +
                "{\"code\":\"canpostfr\",\"name\":\"加拿大邮政\"}, " +
                "{\"code\":\"httx56\",\"name\":\"汇通天下物流\"}, " +
                "{\"code\":\"postserv\",\"name\":\"台湾（中华邮政）\"}, " +
                "{\"code\":\"longbanwuliu\",\"name\":\"龙邦速递\"}, " +
                "{\"code\":\"haoyoukuai\",\"name\":\"好又快物流\"}, " +
                "{\"code\":\"yongwangda\",\"name\":\"永旺达快递\"}, " +
                "{\"code\":\"mchy\",\"name\":\"木春货运\"}, " +
                "{\"code\":\"flyway\",\"name\":\"程光快递\"}, " +
                "{\"code\":\"bsht\",\"name\":\"百事亨通\"}, " +
                "{\"code\":\"timedg\",\"name\":\"万家通快递\"}, " +
                "{\"code\":\"qzx56\",\"name\":\"全之鑫物流\"}, " +
                "{\"code\":\"meiquick\",\"name\":\"美快国际物流\"}, " +
                "{\"code\":\"ilyang\",\"name\":\"ILYANG\"}, " +
                "{\"code\":\"xianfeng\",\"name\":\"先锋快递\"}, " +
                "{\"code\":\"yishunhang\",\"name\":\"亿顺航\"}, " +
                "{\"code\":\"shangcheng\",\"name\":\"尚橙物流\"}, " +
                "{\"code\":\"ontrac\",\"name\":\"OnTrac\"}, " +
                "{\"code\":\"mingliangwuliu\",\"name\":\"明亮物流\"}, " +
                "{\"code\":\"tnten\",\"name\":\"TNT-全球件\"}, " +
                "{\"code\":\"shunfengen\",\"name\":\"顺丰-美国件\"}, " +
                "{\"code\":\"gongsuda\",\"name\":\"共速达\"}, " +
                "{\"code\":\"yuanweifeng\",\"name\":\"源伟丰\"}, " +
                "{\"code\":\"xianglongyuntong\",\"name\":\"祥龙运通物流\"}, " +
                "{\"code\":\"nuoyaao\",\"name\":\"偌亚奥国际快递\"}, " +
                "{\"code\":\"peixingwuliu\",\"name\":\"陪行物流\"}, " +
                "{\"code\":\"tiantian\",\"name\":\"天天快递\"}, " +
                "{\"code\":\"cces\",\"name\":\"CCES/国通快递\"}, " +
                "{\"code\":\"biaojikuaidi\",\"name\":\"彪记快递\"}, " +
                "{\"code\":\"anxindakuaixi\",\"name\":\"安信达\"}, " +
                "{\"code\":\"peisihuoyunkuaidi\",\"name\":\"配思货运\"}, " +
                "{\"code\":\"datianwuliu\",\"name\":\"大田物流\"}, " +
                "{\"code\":\"suer\",\"name\":\"速尔快递\"}, " +
                "{\"code\":\"shenghuiwuliu\",\"name\":\"盛辉物流\"}, " +
                "{\"code\":\"youzhengguonei\",\"name\":\"邮政快递包裹\"}, " +
                "{\"code\":\"wenjiesudi\",\"name\":\"文捷航空\"}, " +
                "{\"code\":\"yuefengwuliu\",\"name\":\"越丰物流\"}, " +
                "{\"code\":\"bht\",\"name\":\"BHT\"}, " +
                "{\"code\":\"xiaohongmao\",\"name\":\"北青小红帽\"}, " +
                "{\"code\":\"gsm\",\"name\":\"GSM\"}, " +
                "{\"code\":\"huiqiangkuaidi\",\"name\":\"汇强快递\"}, " +
                "{\"code\":\"haoshengwuliu\",\"name\":\"昊盛物流\"}, " +
                "{\"code\":\"lianbangkuaidien\",\"name\":\"联邦快递-英文\"}, " +
                "{\"code\":\"wuyuansudi\",\"name\":\"伍圆速递\"}, " +
                "{\"code\":\"nanjing\",\"name\":\"南京100\"}, " +
                "{\"code\":\"quantwl\",\"name\":\"全通快运\"}, " +
                "{\"code\":\"zhaijibian\",\"name\":\"宅急便\"}, " +
                "{\"code\":\"canpost\",\"name\":\"加拿大(Canada Post)\"}, " +
                "{\"code\":\"coe\",\"name\":\"COE\"}, " +
                "{\"code\":\"buytong\",\"name\":\"百通物流\"}, " +
                "{\"code\":\"youjia\",\"name\":\"友家速递\"}, " +
                "{\"code\":\"xingyuankuaidi\",\"name\":\"新元快递\"}, " +
                "{\"code\":\"cnausu\",\"name\":\"中澳速递\"}, " +
                "{\"code\":\"gslhkd\",\"name\":\"联合快递\"}, " +
                "{\"code\":\"ccd\",\"name\":\"河南次晨达\"}, " +
                "{\"code\":\"benteng\",\"name\":\"奔腾物流\"}, " +
                "{\"code\":\"mapleexpress\",\"name\":\"今枫国际快运\"}, " +
                "{\"code\":\"topspeedex\",\"name\":\"中运全速\"}, " +
                "{\"code\":\"otobv\",\"name\":\"中欧快运\"}, " +
                "{\"code\":\"yjxlm\",\"name\":\"宜家行\"}, " +
                "{\"code\":\"jmjss\",\"name\":\"金马甲\"}, " +
                "{\"code\":\"onehcang\",\"name\":\"一号仓\"}, " +
                "{\"code\":\"lundao\",\"name\":\"论道国际物流\"}, " +
                "{\"code\":\"stkd\",\"name\":\"顺通快递\"}, " +
                "{\"code\":\"globaltracktrace\",\"name\":\"globaltracktrace\"}, " +
                "{\"code\":\"ahdf\",\"name\":\"德方物流\"}, " +
                "{\"code\":\"sendtochina\",\"name\":\"速递中国\"}, " +
                "{\"code\":\"nle\",\"name\":\"NLE\"}, " +
                "{\"code\":\"nlebv\",\"name\":\"亚欧专线\"}, " +
                "{\"code\":\"sinatone\",\"name\":\"信联通\"}, " +
                "{\"code\":\"auod\",\"name\":\"澳德物流\"}, " +
                "{\"code\":\"wzhaunyun\",\"name\":\"微转运\"}, " +
                "{\"code\":\"iexpress\",\"name\":\"iExpress\"}, " +
                "{\"code\":\"ycgky\",\"name\":\"远成快运\"}, " +
                "{\"code\":\"emsluqu\",\"name\":\"高考通知书\"}, " +
                "{\"code\":\"exfresh\",\"name\":\"安鲜达\"}, " +
                "{\"code\":\"bcwelt\",\"name\":\"BCWELT\"}, " +
                "{\"code\":\"euasia\",\"name\":\"欧亚专线\"}, " +
                "{\"code\":\"ledii\",\"name\":\"乐递供应链\"}, " +
                "{\"code\":\"gswtkd\",\"name\":\"万通快递\"}, " +
                "{\"code\":\"lntjs\",\"name\":\"特急送\"}, " +
                "{\"code\":\"zyzoom\",\"name\":\"增速海淘\"}, " +
                "{\"code\":\"jindawuliu\",\"name\":\"金大物流\"}, " +
                "{\"code\":\"minghangkuaidi\",\"name\":\"民航快递\"}, " +
                "{\"code\":\"sxhongmajia\",\"name\":\"红马甲物流\"}, " +
                "{\"code\":\"amcnorder\",\"name\":\"amazon-国内订单\"}, " +
                "{\"code\":\"abf\",\"name\":\"ABF\"}, " +
                "{\"code\":\"xiaomi\",\"name\":\"小米\"}, " +
                "{\"code\":\"xynyc\",\"name\":\"新元国际\"}, " +
                "{\"code\":\"xiaocex\",\"name\":\"小C海淘\"}, " +
                "{\"code\":\"airgtc\",\"name\":\"航空快递\"}, " +
                "{\"code\":\"dindon\",\"name\":\"叮咚澳洲转运\"}, " +
                "{\"code\":\"hqtd\",\"name\":\"环球通达\"}, " +
                "{\"code\":\"nzzto\",\"name\":\"新西兰中通\"}, " +
                "{\"code\":\"lmfex\",\"name\":\"良藤国际速递\"}, " +
                "{\"code\":\"sdto\",\"name\":\"速达通\"}, " +
                "{\"code\":\"supinexpress\",\"name\":\"速品快递\"}, " +
                "{\"code\":\"turtle\",\"name\":\"海龟国际快递\"}, " +
                "{\"code\":\"koreapostcn\",\"name\":\"韩国邮政\"}, " +
                "{\"code\":\"yunfeng56\",\"name\":\"韵丰物流\"}, " +
                "{\"code\":\"qexpress\",\"name\":\"易达通快递\"}, " +
                "{\"code\":\"yyqc56\",\"name\":\"一运全成物流\"}, " +
                "{\"code\":\"farlogistis\",\"name\":\"泛远国际物流\"}, " +
                "{\"code\":\"dasu\",\"name\":\"达速物流\"}, " +
                "{\"code\":\"lqht\",\"name\":\"恒通快递\"}, " +
                "{\"code\":\"ypsd\",\"name\":\"壹品速递\"}, " +
                "{\"code\":\"vipexpress\",\"name\":\"鹰运国际速递\"}, " +
                "{\"code\":\"bpost\",\"name\":\"比利时（Bpost）\"}, " +
                "{\"code\":\"ndwl\",\"name\":\"南方传媒物流\"}, " +
                "{\"code\":\"sucheng\",\"name\":\"速呈宅配\"}, " +
                "{\"code\":\"dianyi\",\"name\":\"云南滇驿物流\"}, " +
                "{\"code\":\"scxingcheng\",\"name\":\"四川星程快递\"}, " +
                "{\"code\":\"ytkd\",\"name\":\"运通中港快递\"}, " +
                "{\"code\":\"gatien\",\"name\":\"Gati-英文\"}, " +
                "{\"code\":\"jcex\",\"name\":\"jcex\"}, " +
                "{\"code\":\"kxda\",\"name\":\"凯信达\"}, " +
                "{\"code\":\"advancing\",\"name\":\"安达信\"}, " +
                "{\"code\":\"yxexpress\",\"name\":\"亿翔\"}, " +
                "{\"code\":\"jiayunmeiwuliu\",\"name\":\"加运美\"}, " +
                "{\"code\":\"saiaodi\",\"name\":\"赛澳递\"}, " +
                "{\"code\":\"kangliwuliu\",\"name\":\"康力物流\"}, " +
                "{\"code\":\"yunda\",\"name\":\"韵达快递\"}, " +
                "{\"code\":\"huitongkuaidi\",\"name\":\"百世快递\"}, " +
                "{\"code\":\"xinhongyukuaidi\",\"name\":\"鑫飞鸿\"}, " +
                "{\"code\":\"quanyikuaidi\",\"name\":\"全一快递\"}, " +
                "{\"code\":\"lianhaowuliu\",\"name\":\"联昊通\"}, " +
                "{\"code\":\"huaqikuaiyun\",\"name\":\"华企快运\"}, " +
                "{\"code\":\"yuanchengwuliu\",\"name\":\"远成物流\"}, " +
                "{\"code\":\"anjiekuaidi\",\"name\":\"青岛安捷快递\"}, " +
                "{\"code\":\"disifang\",\"name\":\"递四方\"}, " +
                "{\"code\":\"fedexus\",\"name\":\"FedEx-美国件\"}, " +
                "{\"code\":\"santaisudi\",\"name\":\"三态速递\"}, " +
                "{\"code\":\"ocs\",\"name\":\"OCS\"}, " +
                "{\"code\":\"lijisong\",\"name\":\"成都立即送\"}, " +
                "{\"code\":\"hebeijianhua\",\"name\":\"河北建华\"}, " +
                "{\"code\":\"fengxingtianxia\",\"name\":\"风行天下\"}, " +
                "{\"code\":\"yitongfeihong\",\"name\":\"一统飞鸿\"}, " +
                "{\"code\":\"haiwaihuanqiu\",\"name\":\"海外环球\"}, " +
                "{\"code\":\"dhl\",\"name\":\"DHL-中国件\"}, " +
                "{\"code\":\"xianchengliansudi\",\"name\":\"西安城联速递\"}, " +
                "{\"code\":\"yiqiguojiwuliu\",\"name\":\"一柒国际物流\"}, " +
                "{\"code\":\"guangdongtonglu\",\"name\":\"广东通路\"}, " +
                "{\"code\":\"chunfai\",\"name\":\"中国香港骏辉物流\"}, " +
                "{\"code\":\"zenzen\",\"name\":\"三三国际物流\"}, " +
                "{\"code\":\"bpostinter\",\"name\":\"比利时国际(Bpost international)\"}, " +
                "{\"code\":\"haihongmmb\",\"name\":\"海红for买卖宝\"}, " +
                "{\"code\":\"fedexuk\",\"name\":\"FedEx-英国件（FedEx UK)\"}, " +
                "{\"code\":\"fedexukcn\",\"name\":\"FedEx-英国件\"}, " +
                "{\"code\":\"dingdong\",\"name\":\"叮咚快递\"}, " +
                "{\"code\":\"mrw\",\"name\":\"MRW\"}, " +
                "{\"code\":\"chronopostport\",\"name\":\"Chronopost Portugal\"}, " +
                "{\"code\":\"correosdees\",\"name\":\"西班牙(Correos de Espa?a)\"}, " +
                "{\"code\":\"postdanmarken\",\"name\":\"丹麦(Post Denmark)\"}, " +
                "{\"code\":\"brazilposten\",\"name\":\"巴西(Brazil Post/Correios)\"}, " +
                "{\"code\":\"purolator\",\"name\":\"Purolator\"}, " +
                "{\"code\":\"chronopostfra\",\"name\":\"法国大包、ems-法文（Chronopost France）\"}, " +
                "{\"code\":\"selektvracht\",\"name\":\"Selektvracht\"}, " +
                "{\"code\":\"lanhukuaidi\",\"name\":\"蓝弧快递\"}, " +
                "{\"code\":\"belgiumpost\",\"name\":\"比利时(Belgium Post)\"}, " +
                "{\"code\":\"nanjingshengbang\",\"name\":\"晟邦物流\"}, " +
                "{\"code\":\"upsmailinno\",\"name\":\"UPS Mail Innovations\"}, " +
                "{\"code\":\"postennorge\",\"name\":\"挪威（Posten Norge）\"}, " +
                "{\"code\":\"swisspost\",\"name\":\"瑞士(Swiss Post)\"}, " +
                "{\"code\":\"royalmailcn\",\"name\":\"英国邮政小包\"}, " +
                "{\"code\":\"royalmail\",\"name\":\"英国小包（Royal Mail）\"}, " +
                "{\"code\":\"dhlbenelux\",\"name\":\"DHL Benelux\"}, " +
                "{\"code\":\"dhlnetherlands\",\"name\":\"DHL-荷兰（DHL Netherlands）\"}, " +
                "{\"code\":\"opek\",\"name\":\"OPEK\"}, " +
                "{\"code\":\"italysad\",\"name\":\"Italy SDA\"}, " +
                "{\"code\":\"fastway\",\"name\":\"Fastway Ireland\"}, " +
                "{\"code\":\"dhlpoland\",\"name\":\"DHL-波兰（DHL Poland）\"}, " +
                "{\"code\":\"dpd\",\"name\":\"DPD\"}, " +
                "{\"code\":\"sutongwuliu\",\"name\":\"速通物流\"}, " +
                "{\"code\":\"postnlcn\",\"name\":\"荷兰邮政-中文(PostNL international registered mail)\"}, " +
                "{\"code\":\"postnl\",\"name\":\"荷兰邮政(PostNL international registered mail)\"}, " +
                "{\"code\":\"emsukraine\",\"name\":\"乌克兰EMS(ems Ukraine)\"}, " +
                "{\"code\":\"ukrpostcn\",\"name\":\"乌克兰邮政包裹\"}, " +
                "{\"code\":\"parcelforce\",\"name\":\"英国大包、ems（Parcel Force）\"}, " +
                "{\"code\":\"yodel\",\"name\":\"YODEL\"}, " +
                "{\"code\":\"gotoubi\",\"name\":\"UBI Australia\"}, " +
                "{\"code\":\"nedahm\",\"name\":\"红马速递\"}, " +
                "{\"code\":\"czwlyn\",\"name\":\"云南诚中物流\"}, " +
                "{\"code\":\"wanboex\",\"name\":\"万博快递\"}, " +
                "{\"code\":\"nntengda\",\"name\":\"腾达速递\"}, " +
                "{\"code\":\"sujievip\",\"name\":\"郑州速捷\"}, " +
                "{\"code\":\"zhongruisudi\",\"name\":\"中睿速递\"}, " +
                "{\"code\":\"zhongtianwanyun\",\"name\":\"中天万运\"}, " +
                "{\"code\":\"neweggozzo\",\"name\":\"新蛋奥硕\"}, " +
                "{\"code\":\"sevendays\",\"name\":\"七天连锁\"}, " +
                "{\"code\":\"upsen\",\"name\":\"UPS-全球件\"}, " +
                "{\"code\":\"kuayue\",\"name\":\"跨越速运\"}, " +
                "{\"code\":\"quanjitong\",\"name\":\"全际通\"}, " +
                "{\"code\":\"shengfengwuliu\",\"name\":\"盛丰物流\"}, " +
                "{\"code\":\"ups\",\"name\":\"UPS\"}, " +
                "{\"code\":\"yibangwuliu\",\"name\":\"一邦速递\"}, " +
                "{\"code\":\"shanghaikuaitong\",\"name\":\"上海快通\"}, " +
                "{\"code\":\"pinsuxinda\",\"name\":\"品速心达快递\"}, " +
                "{\"code\":\"ruidianyouzheng\",\"name\":\"瑞典（Sweden Post）\"}, " +
                "{\"code\":\"postenab\",\"name\":\"PostNord(Posten AB)\"}, " +
                "{\"code\":\"chengjisudi\",\"name\":\"城际速递\"}, " +
                "{\"code\":\"hutongwuliu\",\"name\":\"户通物流\"}, " +
                "{\"code\":\"feikangda\",\"name\":\"飞康达\"}, " +
                "{\"code\":\"yuantong\",\"name\":\"圆通速递\"}, " +
                "{\"code\":\"zhaijisong\",\"name\":\"宅急送\"}, " +
                "{\"code\":\"xingchengjibian\",\"name\":\"星晨急便\"}, " +
                "{\"code\":\"quanritongkuaidi\",\"name\":\"全日通\"}, " +
                "{\"code\":\"fenghuangkuaidi\",\"name\":\"凤凰快递\"}, " +
                "{\"code\":\"xinbangwuliu\",\"name\":\"新邦物流\"}, " +
                "{\"code\":\"guangdongyouzhengwuliu\",\"name\":\"广东邮政\"}, " +
                "{\"code\":\"changyuwuliu\",\"name\":\"长宇物流\"}, " +
                "{\"code\":\"wanjiawuliu\",\"name\":\"万家物流\"}, " +
                "{\"code\":\"quanchenkuaidi\",\"name\":\"全晨快递\"}, " +
                "{\"code\":\"emsinten\",\"name\":\"ems-国际件-英文\"}, " +
                "{\"code\":\"feiyuanvipshop\",\"name\":\"飞远配送\"}, " +
                "{\"code\":\"gome\",\"name\":\"国美\"}, " +
                "{\"code\":\"ganzhongnengda\",\"name\":\"能达速递\"}, " +
                "{\"code\":\"jixianda\",\"name\":\"急先达\"}, " +
                "{\"code\":\"fanyukuaidi\",\"name\":\"凡宇快递\"}, " +
                "{\"code\":\"xiyoutekuaidi\",\"name\":\"希优特\"}, " +
                "{\"code\":\"zhongtongphone\",\"name\":\"中通（带电话）\"}, " +
                "{\"code\":\"lanbiaokuaidi\",\"name\":\"蓝镖快递\"}, " +
                "{\"code\":\"hengluwuliu\",\"name\":\"恒路物流\"}, " +
                "{\"code\":\"huaxialongwuliu\",\"name\":\"华夏龙\"}, " +
                "{\"code\":\"jiajiwuliu\",\"name\":\"佳吉快运\"}, " +
                "{\"code\":\"hongpinwuliu\",\"name\":\"宏品物流\"}, " +
                "{\"code\":\"gls\",\"name\":\"GLS\"}, " +
                "{\"code\":\"shangda\",\"name\":\"上大物流\"}, " +
                "{\"code\":\"yuanfeihangwuliu\",\"name\":\"原飞航\"}, " +
                "{\"code\":\"haihongwangsong\",\"name\":\"海红网送\"}, " +
                "{\"code\":\"tnt\",\"name\":\"TNT\"}, " +
                "{\"code\":\"zhongyouwuliu\",\"name\":\"中邮物流\"}, " +
                "{\"code\":\"yuanzhijiecheng\",\"name\":\"元智捷诚\"}, " +
                "{\"code\":\"youzhengguoji\",\"name\":\"国际包裹\"}, " +
                "{\"code\":\"city100\",\"name\":\"城市100\"}, " +
                "{\"code\":\"dpex\",\"name\":\"DPEX\"}, " +
                "{\"code\":\"zhimakaimen\",\"name\":\"芝麻开门\"}, " +
                "{\"code\":\"emsguoji\",\"name\":\"ems-国际件\"}, " +
                "{\"code\":\"jinyuekuaidi\",\"name\":\"晋越快递\"}, " +
                "{\"code\":\"lejiedi\",\"name\":\"乐捷递\"}, " +
                "{\"code\":\"fedexcn\",\"name\":\"Fedex-国际件-中文\"}, " +
                "{\"code\":\"flysman\",\"name\":\"飞力士物流\"}, " +
                "{\"code\":\"baitengwuliu\",\"name\":\"百腾物流\"}, " +
                "{\"code\":\"pjbest\",\"name\":\"品骏快递\"}, " +
                "{\"code\":\"vanuatu\",\"name\":\"瓦努阿图(Vanuatu Post)\"}, " +
                "{\"code\":\"barbados\",\"name\":\"巴巴多斯(Barbados Post)\"}, " +
                "{\"code\":\"samoa\",\"name\":\"萨摩亚(Samoa Post)\"}, " +
                "{\"code\":\"fiji\",\"name\":\"斐济(Fiji Post)\"}, " +
                "{\"code\":\"yingchao\",\"name\":\"英超物流\"}, " +
                "{\"code\":\"tny\",\"name\":\"TNY物流\"}, " +
                "{\"code\":\"valueway\",\"name\":\"美通\"}, " +
                "{\"code\":\"sunspeedy\",\"name\":\"新速航\"}, " +
                "{\"code\":\"bphchina\",\"name\":\"速方(Sufast)\"}, " +
                "{\"code\":\"hzpl\",\"name\":\"华航快递\"}, " +
                "{\"code\":\"gatikwe\",\"name\":\"Gati-KWE\"}, " +
                "{\"code\":\"redexpress\",\"name\":\"Red Express\"}, " +
                "{\"code\":\"tollpriority\",\"name\":\"Toll Priority(Toll Online)\"}, " +
                "{\"code\":\"estafeta\",\"name\":\"Estafeta\"}, " +
                "{\"code\":\"gdkd\",\"name\":\"港快速递\"}, " +
                "{\"code\":\"mexico\",\"name\":\"墨西哥（Correos de Mexico）\"}, " +
                "{\"code\":\"romanian\",\"name\":\"罗马尼亚（Posta Romanian）\"}, " +
                "{\"code\":\"dpdpoland\",\"name\":\"DPD Poland\"}, " +
                "{\"code\":\"emirates\",\"name\":\"阿联酋(Emirates Post)\"}, " +
                "{\"code\":\"nsf\",\"name\":\"新顺丰（NSF）\"}, " +
                "{\"code\":\"pakistan\",\"name\":\"巴基斯坦(Pakistan Post)\"}, " +
                "{\"code\":\"asendiausa\",\"name\":\"Asendia USA\"}, " +
                "{\"code\":\"chronopostfren\",\"name\":\"法国大包、ems-英文(Chronopost France)\"}, " +
                "{\"code\":\"italiane\",\"name\":\"意大利(Poste Italiane)\"}, " +
                "{\"code\":\"shiyunkuaidi\",\"name\":\"世运快递\"}, " +
                "{\"code\":\"anlexpress\",\"name\":\"新干线快递\"}, " +
                "{\"code\":\"shipgce\",\"name\":\"飞洋快递\"}, " +
                "{\"code\":\"xlobo\",\"name\":\"贝海国际速递\"}, " +
                "{\"code\":\"huangmajia\",\"name\":\"黄马甲\"}, " +
                "{\"code\":\"dpexen\",\"name\":\"Toll\"}, " +
                "{\"code\":\"rufengda\",\"name\":\"如风达\"}, " +
                "{\"code\":\"ecfirstclass\",\"name\":\"EC-Firstclass\"}, " +
                "{\"code\":\"dtdcindia\",\"name\":\"DTDC India\"}, " +
                "{\"code\":\"safexpress\",\"name\":\"Safexpress\"}, " +
                "{\"code\":\"koreapost\",\"name\":\"韩国（Korea Post）\"}, " +
                "{\"code\":\"thailand\",\"name\":\"泰国（Thailand Thai Post）\"}, " +
                "{\"code\":\"skynetmalaysia\",\"name\":\"SkyNet Malaysia\"}, " +
                "{\"code\":\"tntau\",\"name\":\"TNT Australia\"}, " +
                "{\"code\":\"malaysiapost\",\"name\":\"马来西亚小包（Malaysia Post(Registered)）\"}, " +
                "{\"code\":\"malaysiaems\",\"name\":\"马来西亚大包、ems（Malaysia Post(parcel,ems)）\"}, " +
                "{\"code\":\"saudipost\",\"name\":\"沙特阿拉伯(Saudi Post)\"}, " +
                "{\"code\":\"southafrican\",\"name\":\"南非（South African Post Office）\"}, " +
                "{\"code\":\"mexicodenda\",\"name\":\"Mexico Senda Express\"}, " +
                "{\"code\":\"myhermes\",\"name\":\"MyHermes\"}, " +
                "{\"code\":\"dpdgermany\",\"name\":\"DPD Germany\"}, " +
                "{\"code\":\"novaposhta\",\"name\":\"Nova Poshta\"}, " +
                "{\"code\":\"estes\",\"name\":\"Estes\"}, " +
                "{\"code\":\"tntuk\",\"name\":\"TNT UK\"}, " +
                "{\"code\":\"deltec\",\"name\":\"Deltec Courier\"}, " +
                "{\"code\":\"upsfreight\",\"name\":\"UPS Freight\"}, " +
                "{\"code\":\"tntitaly\",\"name\":\"TNT Italy\"}, " +
                "{\"code\":\"multipack\",\"name\":\"Mexico Multipack\"}, " +
                "{\"code\":\"portugalctt\",\"name\":\"葡萄牙（Portugal CTT）\"}, " +
                "{\"code\":\"interlink\",\"name\":\"Interlink Express\"}, " +
                "{\"code\":\"dpduk\",\"name\":\"DPD UK\"}, " +
                "{\"code\":\"emsukrainecn\",\"name\":\"乌克兰EMS-中文(ems Ukraine)\"}, " +
                "{\"code\":\"ukrpost\",\"name\":\"乌克兰小包、大包(UkrPost)\"}, " +
                "{\"code\":\"tcixps\",\"name\":\"TCI XPS\"}, " +
                "{\"code\":\"hre\",\"name\":\"高铁速递\"}, " +
                "{\"code\":\"speedpost\",\"name\":\"新加坡EMS、大包(Singapore Speedpost)\"}, " +
                "{\"code\":\"lasership\",\"name\":\"LaserShip\"}, " +
                "{\"code\":\"parcelforcecn\",\"name\":\"英国邮政大包EMS\"}, " +
                "{\"code\":\"chinatzx\",\"name\":\"同舟行物流\"}, " +
                "{\"code\":\"qbexpress\",\"name\":\"秦邦快运\"}, " +
                "{\"code\":\"skynet\",\"name\":\"skynet\"}, " +
                "{\"code\":\"zhongxinda\",\"name\":\"忠信达\"}, " +
                "{\"code\":\"menduimen\",\"name\":\"门对门\"}, " +
                "{\"code\":\"weitepai\",\"name\":\"微特派\"}, " +
                "{\"code\":\"haimengsudi\",\"name\":\"海盟速递\"}, " +
                "{\"code\":\"shenganwuliu\",\"name\":\"圣安物流\"}, " +
                "{\"code\":\"lianbangkuaidi\",\"name\":\"联邦快递\"}, " +
                "{\"code\":\"feikuaida\",\"name\":\"飞快达\"}, " +
                "{\"code\":\"zhongtong\",\"name\":\"中通快递\"}, " +
                "{\"code\":\"ems\",\"name\":\"ems\"}, " +
                "{\"code\":\"jinguangsudikuaijian\",\"name\":\"京广速递\"}, " +
                "{\"code\":\"tiandihuayu\",\"name\":\"天地华宇\"}, " +
                "{\"code\":\"yujiawuliu\",\"name\":\"煜嘉物流\"}, " +
                "{\"code\":\"zhengzhoujianhua\",\"name\":\"郑州建华\"}, " +
                "{\"code\":\"dayangwuliu\",\"name\":\"大洋物流\"}, " +
                "{\"code\":\"didasuyun\",\"name\":\"递达速运\"}, " +
                "{\"code\":\"yitongda\",\"name\":\"易通达\"}, " +
                "{\"code\":\"youbijia\",\"name\":\"邮必佳\"}, " +
                "{\"code\":\"emsen\",\"name\":\"ems-英文\"}, " +
                "{\"code\":\"minshengkuaidi\",\"name\":\"闽盛快递\"}, " +
                "{\"code\":\"syjiahuier\",\"name\":\"佳惠尔\"}, " +
                "{\"code\":\"kcs\",\"name\":\"KCS\"}, " +
                "{\"code\":\"adp\",\"name\":\"ADP国际快递\"}, " +
                "{\"code\":\"fardarww\",\"name\":\"颿达国际快递\"}, " +
                "{\"code\":\"fandaguoji\",\"name\":\"颿达国际快递-英文\"}, " +
                "{\"code\":\"shlindao\",\"name\":\"林道国际快递\"}, " +
                "{\"code\":\"sinoex\",\"name\":\"中外运速递-中文\"}, " +
                "{\"code\":\"zhongwaiyun\",\"name\":\"中外运速递\"}, " +
                "{\"code\":\"dechuangwuliu\",\"name\":\"深圳德创物流\"}, " +
                "{\"code\":\"ldxpres\",\"name\":\"林道国际快递-英文\"}, " +
                "{\"code\":\"hkpost\",\"name\":\"中国香港(HongKong Post)\"}, " +
                "{\"code\":\"bangsongwuliu\",\"name\":\"邦送物流\"}, " +
                "{\"code\":\"nmhuahe\",\"name\":\"华赫物流\"}, " +
                "{\"code\":\"shunjiefengda\",\"name\":\"顺捷丰达\"}, " +
                "{\"code\":\"tianma\",\"name\":\"天马迅达\"}, " +
                "{\"code\":\"hyytes\",\"name\":\"恒宇运通\"}, " +
                "{\"code\":\"kaolaexpress\",\"name\":\"考拉国际速递\"}, " +
                "{\"code\":\"bluedart\",\"name\":\"BlueDart\"}, " +
                "{\"code\":\"rrskx\",\"name\":\"日日顺快线\"}, " +
                "{\"code\":\"yundx\",\"name\":\"运东西\"}, " +
                "{\"code\":\"higo\",\"name\":\"黑狗物流\"}, " +
                "{\"code\":\"pengyuanexpress\",\"name\":\"鹏远国际速递\"}, " +
                "{\"code\":\"anjie88\",\"name\":\"安捷物流\"}, " +
                "{\"code\":\"jdexpressusa\",\"name\":\"骏达快递\"}, " +
                "{\"code\":\"cncexp\",\"name\":\"C&C国际速递\"}, " +
                "{\"code\":\"bjemstckj\",\"name\":\"北京EMS\"}, " +
                "{\"code\":\"airpak\",\"name\":\"airpak expresss\"}, " +
                "{\"code\":\"postnlchina\",\"name\":\"荷兰邮政-中国件\"}, " +
                "{\"code\":\"idada\",\"name\":\"大达物流\"}, " +
                "{\"code\":\"edlogistics\",\"name\":\"益递物流\"}, " +
                "{\"code\":\"esinotrans\",\"name\":\"中外运\"}, " +
                "{\"code\":\"fastgo\",\"name\":\"速派快递(FastGo)\"}, " +
                "{\"code\":\"ecmscn\",\"name\":\"易客满\"}, " +
                "{\"code\":\"yundaexus\",\"name\":\"美国云达\"}, " +
                "{\"code\":\"toll\",\"name\":\"Toll\"}, " +
                "{\"code\":\"szdpex\",\"name\":\"深圳DPEX\"}, " +
                "{\"code\":\"eshunda\",\"name\":\"俄顺达\"}, " +
                "{\"code\":\"suteng\",\"name\":\"广东速腾物流\"}, " +
                "{\"code\":\"gdxp\",\"name\":\"新鹏快递\"}, " +
                "{\"code\":\"pingandatengfei\",\"name\":\"平安达腾飞\"}, " +
                "{\"code\":\"suijiawuliu\",\"name\":\"穗佳物流\"}, " +
                "{\"code\":\"feibaokuaidi\",\"name\":\"飞豹快递\"}, " +
                "{\"code\":\"chuanxiwuliu\",\"name\":\"传喜物流\"}, " +
                "{\"code\":\"jietekuaidi\",\"name\":\"捷特快递\"}, " +
                "{\"code\":\"longlangkuaidi\",\"name\":\"隆浪快递\"}, " +
                "{\"code\":\"jiajikuaidi\",\"name\":\"佳吉快递\"}, " +
                "{\"code\":\"zhongsukuaidi\",\"name\":\"中速快递\"}, " +
                "{\"code\":\"kuaidawuliu\",\"name\":\"快达物流\"}, " +
                "{\"code\":\"feihukuaidi\",\"name\":\"飞狐快递\"}, " +
                "{\"code\":\"xiaoxiangchenbao\",\"name\":\"潇湘晨报\"}, " +
                "{\"code\":\"balunzhi\",\"name\":\"巴伦支\"}, " +
                "{\"code\":\"annengwuliu\",\"name\":\"安能物流\"}, " +
                "{\"code\":\"citylink\",\"name\":\"City-Link\"}, " +
                "{\"code\":\"shentong\",\"name\":\"申通快递\"}, " +
                "{\"code\":\"yilingsuyun\",\"name\":\"亿领速运\"}, " +
                "{\"code\":\"diantongkuaidi\",\"name\":\"店通快递\"}, " +
                "{\"code\":\"debangwuliu\",\"name\":\"德邦物流\"}, " +
                "{\"code\":\"ocaargen\",\"name\":\"OCA Argentina\"}, " +
                "{\"code\":\"nigerianpost\",\"name\":\"尼日利亚(Nigerian Postal)\"}, " +
                "{\"code\":\"chile\",\"name\":\"智利(Correos Chile)\"}, " +
                "{\"code\":\"israelpost\",\"name\":\"以色列(Israel Post)\"}, " +
                "{\"code\":\"jd\",\"name\":\"京东物流\"}, " +
                "{\"code\":\"austria\",\"name\":\"奥地利(Austrian Post)\"}, " +
                "{\"code\":\"ukraine\",\"name\":\"乌克兰小包、大包(UkrPoshta)\"}, " +
                "{\"code\":\"uganda\",\"name\":\"乌干达(Posta Uganda)\"}, " +
                "{\"code\":\"azerbaijan\",\"name\":\"阿塞拜疆EMS(ems AzerExpressPost)\"}, " +
                "{\"code\":\"finland\",\"name\":\"芬兰(Itella Posti Oy)\"}, " +
                "{\"code\":\"slovak\",\"name\":\"斯洛伐克(Slovenská Posta)\"}, " +
                "{\"code\":\"aruba\",\"name\":\"阿鲁巴[荷兰]（Post Aruba）\"}, " +
                "{\"code\":\"ireland\",\"name\":\"爱尔兰(An Post)\"}, " +
                "{\"code\":\"yinjiesudi\",\"name\":\"银捷速递\"}, " +
                "{\"code\":\"indonesia\",\"name\":\"印度尼西亚EMS(Pos Indonesia-ems)\"}, " +
                "{\"code\":\"eupackage\",\"name\":\"易优包裹\"}, " +
                "{\"code\":\"wtdchina\",\"name\":\"威时沛运货运\"}, " +
                "{\"code\":\"speeda\",\"name\":\"行必达\"}, " +
                "{\"code\":\"zhongtongguoji\",\"name\":\"中通国际\"}, " +
                "{\"code\":\"qskdyxgs\",\"name\":\"千顺快递\"}, " +
                "{\"code\":\"xipost\",\"name\":\"西邮寄\"}, " +
                "{\"code\":\"shunjieda\",\"name\":\"顺捷达\"}, " +
                "{\"code\":\"cloudexpress\",\"name\":\"CE易欧通国际速递\"}, " +
                "{\"code\":\"hfwuxi\",\"name\":\"和丰同城\"}, " +
                "{\"code\":\"tlky\",\"name\":\"天联快运\"}, " +
                "{\"code\":\"youshuwuliu\",\"name\":\"优速物流\"}, " +
                "{\"code\":\"dsukuaidi\",\"name\":\"D速快递\"}, " +
                "{\"code\":\"ethiopia\",\"name\":\"埃塞俄比亚(Ethiopian postal)\"}, " +
                "{\"code\":\"luxembourg\",\"name\":\"卢森堡(Luxembourg Post)\"}, " +
                "{\"code\":\"mauritius\",\"name\":\"毛里求斯(Mauritius Post)\"}, " +
                "{\"code\":\"brunei\",\"name\":\"文莱(Brunei Postal)\"}, " +
                "{\"code\":\"quantium\",\"name\":\"Quantium\"}, " +
                "{\"code\":\"zhongtiewuliu\",\"name\":\"中铁物流\"}, " +
                "{\"code\":\"minbangsudi\",\"name\":\"民邦速递\"}, " +
                "{\"code\":\"yuxinwuliu\",\"name\":\"宇鑫物流\"}, " +
                "{\"code\":\"bahrain\",\"name\":\"巴林(Bahrain Post)\"}, " +
                "{\"code\":\"namibia\",\"name\":\"纳米比亚(NamPost)\"}, " +
                "{\"code\":\"rwanda\",\"name\":\"卢旺达(Rwanda i-posita)\"}, " +
                "{\"code\":\"lesotho\",\"name\":\"莱索托(Lesotho Post)\"}, " +
                "{\"code\":\"kenya\",\"name\":\"肯尼亚(POSTA KENYA)\"}, " +
                "{\"code\":\"cameroon\",\"name\":\"喀麦隆(CAMPOST)\"}, " +
                "{\"code\":\"belize\",\"name\":\"伯利兹(Belize Postal)\"}, " +
                "{\"code\":\"paraguay\",\"name\":\"巴拉圭(Correo Paraguayo)\"}, " +
                "{\"code\":\"bohei\",\"name\":\"波黑(JP BH Posta)\"}, " +
                "{\"code\":\"bolivia\",\"name\":\"玻利维亚\"}, " +
                "{\"code\":\"cambodia\",\"name\":\"柬埔寨(Cambodia Post)\"}, " +
                "{\"code\":\"huoban\",\"name\":\"兰州伙伴物流\"}, " +
                "{\"code\":\"tianzong\",\"name\":\"天纵物流\"}, " +
                "{\"code\":\"tanzania\",\"name\":\"坦桑尼亚(Tanzania Posts)\"}, " +
                "{\"code\":\"oman\",\"name\":\"阿曼(Oman Post)\"}, " +
                "{\"code\":\"gibraltar\",\"name\":\"直布罗陀[英国]( Royal Gibraltar Post)\"}, " +
                "{\"code\":\"byht\",\"name\":\"博源恒通\"}, " +
                "{\"code\":\"vnpost\",\"name\":\"越南EMS(VNPost Express)\"}, " +
                "{\"code\":\"anxl\",\"name\":\"安迅物流\"}, " +
                "{\"code\":\"dfpost\",\"name\":\"达方物流\"}, " +
                "{\"code\":\"sfift\",\"name\":\"十方通物流\"}, " +
                "{\"code\":\"hnfy\",\"name\":\"飞鹰物流\"}, " +
                "{\"code\":\"iparcel\",\"name\":\"UPS i-parcel\"}, " +
                "{\"code\":\"bjxsrd\",\"name\":\"鑫锐达\"}, " +
                "{\"code\":\"baishiwuliu\",\"name\":\"百世物流\"}, " +
                "{\"code\":\"bangladesh\",\"name\":\"孟加拉国(ems)\"}, " +
                "{\"code\":\"kuaijiesudi\",\"name\":\"快捷速递\"}, " +
                "{\"code\":\"dhlde\",\"name\":\"DHL-德国件（DHL Deutschland）\"}, " +
                "{\"code\":\"fedex\",\"name\":\"FedEx-国际件\"}, " +
                "{\"code\":\"japanposten\",\"name\":\"日本（Japan Post）\"}, " +
                "{\"code\":\"rrs\",\"name\":\"日日顺物流\"}, " +
                "{\"code\":\"zhdwl\",\"name\":\"众辉达物流\"}, " +
                "{\"code\":\"qinyuan\",\"name\":\"秦远物流\"}, " +
                "{\"code\":\"auexpress\",\"name\":\"澳邮中国快运\"}, " +
                "{\"code\":\"rytsd\",\"name\":\"日益通速递\"}, " +
                "{\"code\":\"hangyu\",\"name\":\"航宇快递\"}, " +
                "{\"code\":\"pzhjst\",\"name\":\"急顺通\"}, " +
                "{\"code\":\"yousutongda\",\"name\":\"优速通达\"}, " +
                "{\"code\":\"fbkd\",\"name\":\"飞邦快递\"}, " +
                "{\"code\":\"huada\",\"name\":\"华达快运\"}, " +
                "{\"code\":\"fox\",\"name\":\"FOX国际快递\"}, " +
                "{\"code\":\"jiayiwuliu\",\"name\":\"佳怡物流\"}, " +
                "{\"code\":\"pengcheng\",\"name\":\"鹏程快递\"}, " +
                "{\"code\":\"guanting\",\"name\":\"冠庭国际物流\"}, " +
                "{\"code\":\"meiguokuaidi\",\"name\":\"美国快递\"}, " +
                "{\"code\":\"tonghetianxia\",\"name\":\"通和天下\"}, " +
                "{\"code\":\"aae\",\"name\":\"AAE-中国件\"}, " +
                "{\"code\":\"kuaiyouda\",\"name\":\"四川快优达速递\"}, " +
                "{\"code\":\"yinsu\",\"name\":\"音素快运\"}, " +
                "{\"code\":\"chuangyi\",\"name\":\"创一快递\"}, " +
                "{\"code\":\"cqxingcheng\",\"name\":\"重庆星程快递\"}, " +
                "{\"code\":\"gzxingcheng\",\"name\":\"贵州星程快递\"}, " +
                "{\"code\":\"hnqst\",\"name\":\"河南全速通\"}, " +
                "{\"code\":\"ksudi\",\"name\":\"快速递\"}, " +
                "{\"code\":\"polarisexpress\",\"name\":\"北极星快运\"}, " +
                "{\"code\":\"lsexpress\",\"name\":\"6LS EXPRESS\"}, " +
                "{\"code\":\"qdants\",\"name\":\"ANTS EXPRESS\"}, " +
                "{\"code\":\"s2c\",\"name\":\"S2C\"}, " +
                "{\"code\":\"hitaoe\",\"name\":\"Hi淘易快递\"}, " +
                "{\"code\":\"cnair\",\"name\":\"CNAIR\"}, " +
                "{\"code\":\"yiouzhou\",\"name\":\"易欧洲国际物流\"}, " +
                "{\"code\":\"shiningexpress\",\"name\":\"阳光快递\"}, " +
                "{\"code\":\"beijingfengyue\",\"name\":\"北京丰越供应链\"}, " +
                "{\"code\":\"cpsair\",\"name\":\"华中快递\"}, " +
                "{\"code\":\"zqlwl\",\"name\":\"青旅物流\"}, " +
                "{\"code\":\"yihangmall\",\"name\":\"易航物流\"}, " +
                "{\"code\":\"cex\",\"name\":\"城铁速递\"}, " +
                "{\"code\":\"qianli\",\"name\":\"千里速递\"}, " +
                "{\"code\":\"jdpplus\",\"name\":\"急递\"}, " +
                "{\"code\":\"jjx888\",\"name\":\"佳捷翔物流\"}, " +
                "{\"code\":\"ykouan\",\"name\":\"洋口岸\"}, " +
                "{\"code\":\"koalaexp\",\"name\":\"考拉速递\"}, " +
                "{\"code\":\"surpassgo\",\"name\":\"天越物流\"}, " +
                "{\"code\":\"youzhengbk\",\"name\":\"邮政标准快递\"}, " +
                "{\"code\":\"ytky168\",\"name\":\"运通快运\"}, " +
                "{\"code\":\"cargolux\",\"name\":\"卢森堡航空\"}, " +
                "{\"code\":\"youyou\",\"name\":\"优优速递\"}, " +
                "{\"code\":\"quanchuan56\",\"name\":\"全川物流\"}, " +
                "{\"code\":\"synship\",\"name\":\"SYNSHIP快递\"}, " +
                "{\"code\":\"cangspeed\",\"name\":\"仓鼠快递\"}, " +
                "{\"code\":\"di5pll\",\"name\":\"递五方云仓\"}, " +
                "{\"code\":\"chinaicip\",\"name\":\"卓志速运\"}, " +
                "{\"code\":\"shandiantu\",\"name\":\"闪电兔\"}, " +
                "{\"code\":\"xinning\",\"name\":\"新宁物流\"}, " +
                "{\"code\":\"spring56\",\"name\":\"春风物流\"}, " +
                "{\"code\":\"sdsy888\",\"name\":\"首达速运\"}, " +
                "{\"code\":\"lishi\",\"name\":\"丽狮物流\"}, " +
                "{\"code\":\"yourscm\",\"name\":\"雅澳物流\"}, " +
                "{\"code\":\"zdepost\",\"name\":\"直德邮\"}, " +
                "{\"code\":\"riyuwuliu\",\"name\":\"日昱物流\"}, " +
                "{\"code\":\"gaticn\",\"name\":\"Gati-中文\"}, " +
                "{\"code\":\"peex\",\"name\":\"派尔快递\"}, " +
                "{\"code\":\"huiwen\",\"name\":\"汇文\"}, " +
                "{\"code\":\"donghong\",\"name\":\"东红物流\"}, " +
                "{\"code\":\"zengyisudi\",\"name\":\"增益速递\"}, " +
                "{\"code\":\"hlyex\",\"name\":\"好运来\"}, " +
                "{\"code\":\"baifudongfang\",\"name\":\"百福东方\"}, " +
                "{\"code\":\"shunfeng\",\"name\":\"顺丰速运\"}, " +
                "{\"code\":\"chengji\",\"name\":\"城际快递\"}, " +
                "{\"code\":\"chengguangkuaidi\",\"name\":\"程光快递\"}, " +
                "{\"code\":\"tykd\",\"name\":\"天翼快递\"}, " +
                "{\"code\":\"jdorder\",\"name\":\"京东订单\"}, " +
                "{\"code\":\"lantiankuaidi\",\"name\":\"蓝天快递\"}, " +
                "{\"code\":\"yongchangwuliu\",\"name\":\"永昌物流\"}, " +
                "{\"code\":\"birdex\",\"name\":\"笨鸟海淘\"}, " +
                "{\"code\":\"yizhengdasuyun\",\"name\":\"一正达速运\"}, " +
                "{\"code\":\"dabei\",\"name\":\"德意思\"}, " +
                "{\"code\":\"sagawa\",\"name\":\"佐川急便\"}, " +
                "{\"code\":\"sdyoupei\",\"name\":\"优配速运\"}, " +
                "{\"code\":\"subida\",\"name\":\"速必达\"}, " +
                "{\"code\":\"jgwl\",\"name\":\"景光物流\"}, " +
                "{\"code\":\"yufeng\",\"name\":\"御风速运\"}, " +
                "{\"code\":\"zhichengtongda\",\"name\":\"至诚通达快递\"}, " +
                "{\"code\":\"sucmj\",\"name\":\"特急便物流\"}, " +
                "{\"code\":\"yamaxunwuliu\",\"name\":\"亚马逊中国\"}, " +
                "{\"code\":\"kingfreight\",\"name\":\"货运皇\"}, " +
                "{\"code\":\"jinchengwuliu\",\"name\":\"锦程物流\"}, " +
                "{\"code\":\"auex\",\"name\":\"澳货通\"}, " +
                "{\"code\":\"aosu\",\"name\":\"澳速物流\"}, " +
                "{\"code\":\"aus\",\"name\":\"澳世速递\"}, " +
                "{\"code\":\"huanqiu\",\"name\":\"环球速运\"}, " +
                "{\"code\":\"mailikuaidi\",\"name\":\"麦力快递\"}, " +
                "{\"code\":\"rfsd\",\"name\":\"瑞丰速递\"}, " +
                "{\"code\":\"letseml\",\"name\":\"美联快递\"}, " +
                "{\"code\":\"cnpex\",\"name\":\"CNPEX中邮快递\"}, " +
                "{\"code\":\"xsrd\",\"name\":\"鑫世锐达\"}, " +
                "{\"code\":\"sfbest\",\"name\":\"顺丰优选\"}, " +
                "{\"code\":\"quanfengkuaidi\",\"name\":\"全峰快递\"}, " +
                "{\"code\":\"hrvatska\",\"name\":\"克罗地亚（Hrvatska Posta）\"}, " +
                "{\"code\":\"bulgarian\",\"name\":\"保加利亚（Bulgarian Posts）\"}, " +
                "{\"code\":\"portugalseur\",\"name\":\"Portugal Seur\"}, " +
                "{\"code\":\"seur\",\"name\":\"International Seur\"}, " +
                "{\"code\":\"jiuyicn\",\"name\":\"久易快递\"}, " +
                "{\"code\":\"directlink\",\"name\":\"Direct Link\"}, " +
                "{\"code\":\"eltahell\",\"name\":\"希腊EMS（ELTA Courier）\"}, " +
                "{\"code\":\"ceskaposta\",\"name\":\"捷克（?eská po?ta）\"}, " +
                "{\"code\":\"siodemka\",\"name\":\"Siodemka\"}, " +
                "{\"code\":\"anposten\",\"name\":\"爱尔兰(An Post)\"}, " +
                "{\"code\":\"aramex\",\"name\":\"Aramex\"}, " +
                "{\"code\":\"wotu\",\"name\":\"渥途国际速运\"}, " +
                "{\"code\":\"lineone\",\"name\":\"一号线\"}, " +
                "{\"code\":\"sihaiet\",\"name\":\"四海快递\"}, " +
                "{\"code\":\"dekuncn\",\"name\":\"德坤物流\"}, " +
                "{\"code\":\"zsky123\",\"name\":\"准实快运\"}, " +
                "{\"code\":\"hongjie\",\"name\":\"宏捷国际物流\"}, " +
                "{\"code\":\"hongxun\",\"name\":\"鸿讯物流\"}, " +
                "{\"code\":\"ahkbps\",\"name\":\"卡邦配送\"}, " +
                "{\"code\":\"vancl\",\"name\":\"凡客配送（作废）\"}, " +
                "{\"code\":\"swisspostcn\",\"name\":\"瑞士邮政\"}, " +
                "{\"code\":\"huilian\",\"name\":\"辉联物流\"}, " +
                "{\"code\":\"a2u\",\"name\":\"A2U速递\"}, " +
                "{\"code\":\"ueq\",\"name\":\"UEQ快递\"}, " +
                "{\"code\":\"scic\",\"name\":\"中加国际快递\"}, " +
                "{\"code\":\"yidatong\",\"name\":\"易达通\"}, " +
                "{\"code\":\"yisong\",\"name\":\"宜送\"}, " +
                "{\"code\":\"abcglobal\",\"name\":\"全球快运\"}, " +
                "{\"code\":\"mangguo\",\"name\":\"芒果速递\"}, " +
                "{\"code\":\"goldhaitao\",\"name\":\"金海淘\"}, " +
                "{\"code\":\"jiguang\",\"name\":\"极光转运\"}, " +
                "{\"code\":\"ftd\",\"name\":\"富腾达国际货运\"}, " +
                "{\"code\":\"dcs\",\"name\":\"DCS\"}, " +
                "{\"code\":\"ruexp\",\"name\":\"捷网俄全通\"}, " +
                "{\"code\":\"htwd\",\"name\":\"华通务达物流\"}, " +
                "{\"code\":\"speedoex\",\"name\":\"申必达\"}, " +
                "{\"code\":\"lianyun\",\"name\":\"联运快递\"}, " +
                "{\"code\":\"jieanda\",\"name\":\"捷安达\"}, " +
                "{\"code\":\"shlexp\",\"name\":\"SHL畅灵国际物流\"}, " +
                "{\"code\":\"ewe\",\"name\":\"EWE全球快递\"}, " +
                "{\"code\":\"shunbang\",\"name\":\"顺邦国际物流\"}, " +
                "{\"code\":\"chengda\",\"name\":\"成达国际速递\"}, " +
                "{\"code\":\"zhonghuan\",\"name\":\"中环快递\"}, " +
                "{\"code\":\"qichen\",\"name\":\"启辰国际速递\"}, " +
                "{\"code\":\"ucs\",\"name\":\"合众速递(UCS）\"}, " +
                "{\"code\":\"afghan\",\"name\":\"阿富汗(Afghan Post)\"}, " +
                "{\"code\":\"belpost\",\"name\":\"白俄罗斯(Belpochta)\"}, " +
                "{\"code\":\"gjwl\",\"name\":\"冠捷物流\"}, " +
                "{\"code\":\"cbo56\",\"name\":\"钏博物流\"}, " +
                "{\"code\":\"westwing\",\"name\":\"西翼物流\"}, " +
                "{\"code\":\"ubonex\",\"name\":\"优邦速运\"}, " +
                "{\"code\":\"staky\",\"name\":\"首通快运\"}, " +
                "{\"code\":\"cnmcpl\",\"name\":\"马珂博逻\"}, " +
                "{\"code\":\"littlebearbear\",\"name\":\"小熊物流\"}, " +
                "{\"code\":\"yue777\",\"name\":\"玥玛速运\"}, " +
                "{\"code\":\"hangrui\",\"name\":\"上海航瑞货运\"}, " +
                "{\"code\":\"nebuex\",\"name\":\"星云速递\"}, " +
                "{\"code\":\"ghl\",\"name\":\"环创物流\"}, " +
                "{\"code\":\"lasy56\",\"name\":\"林安物流\"}, " +
                "{\"code\":\"benniao\",\"name\":\"笨鸟国际\"}, " +
                "{\"code\":\"fsexp\",\"name\":\"全速快递\"}, " +
                "{\"code\":\"ftlexpress\",\"name\":\"法翔速运\"}, " +
                "{\"code\":\"ezhuanyuan\",\"name\":\"易转运\"}, " +
                "{\"code\":\"superb\",\"name\":\"Superb Grace\"}, " +
                "{\"code\":\"ltx\",\"name\":\"蓝天国际快递\"}, " +
                "{\"code\":\"sfjhd\",\"name\":\"圣飞捷快递\"}, " +
                "{\"code\":\"krtao\",\"name\":\"淘韩国际快递\"}, " +
                "{\"code\":\"gdrz58\",\"name\":\"容智物流速运\"}, " +
                "{\"code\":\"hrex\",\"name\":\"锦程快递\"}, " +
                "{\"code\":\"hnssd56\",\"name\":\"顺时达物流\"}, " +
                "{\"code\":\"jsexpress\",\"name\":\"骏绅物流\"}, " +
                "{\"code\":\"adlerlogi\",\"name\":\"德国雄鹰速递\"}, " +
                "{\"code\":\"ywexpress\",\"name\":\"远为快递\"}, " +
                "{\"code\":\"sofast56\",\"name\":\"嗖一下同城快递\"}, " +
                "{\"code\":\"happylink\",\"name\":\"开心快递\"}, " +
                "{\"code\":\"wuliuky\",\"name\":\"五六快运\"}, " +
                "{\"code\":\"hrbzykd\",\"name\":\"卓烨快递\"}, " +
                "{\"code\":\"zteexpress\",\"name\":\"ZTE中兴物流\"}, " +
                "{\"code\":\"nell\",\"name\":\"尼尔快递\"}, " +
                "{\"code\":\"gaotieex\",\"name\":\"高铁快运\"}, " +
                "{\"code\":\"wjkwl\",\"name\":\"万家康物流\"}, " +
                "{\"code\":\"xdshipping\",\"name\":\"国晶物流\"}, " +
                "{\"code\":\"yunexpress\",\"name\":\"德国云快递\"}, " +
                "{\"code\":\"hd\",\"name\":\"宏递快运\"}, " +
                "{\"code\":\"yiqisong\",\"name\":\"一起送\"}, " +
                "{\"code\":\"mailongdy\",\"name\":\"迈隆递运\"}, " +
                "{\"code\":\"nalexpress\",\"name\":\"新亚物流\"}, " +
                "{\"code\":\"ariesfar\",\"name\":\"艾瑞斯远\"}, " +
                "{\"code\":\"adodoxm\",\"name\":\"澳多多国际速递\"}, " +
                "{\"code\":\"cnup\",\"name\":\"CNUP 中联邮\"}, " +
                "{\"code\":\"uex\",\"name\":\"UEX国际物流\"}, " +
                "{\"code\":\"hermes\",\"name\":\"Hermes\"}, " +
                "{\"code\":\"postelbe\",\"name\":\"PostElbe\"}, " +
                "{\"code\":\"vps\",\"name\":\"维普恩物流\"}, " +
                "{\"code\":\"zsmhwl\",\"name\":\"明辉物流\"}, " +
                "{\"code\":\"szuem\",\"name\":\"联运通物流\"}, " +
                "{\"code\":\"edragon\",\"name\":\"龙象国际物流\"}, " +
                "{\"code\":\"yongbangwuliu\",\"name\":\"永邦国际物流\"}, " +
                "{\"code\":\"wykjt\",\"name\":\"51跨境通\"}, " +
                "{\"code\":\"superoz\",\"name\":\"速配欧翼\"}, " +
                "{\"code\":\"kerrytj\",\"name\":\"嘉里大荣物流\"}, " +
                "{\"code\":\"huanqiuabc\",\"name\":\"中国香港环球快运\"}, " +
                "{\"code\":\"clsp\",\"name\":\"CL日中速运\"}, " +
                "{\"code\":\"chinasqk\",\"name\":\"SQK国际速递\"}, " +
                "{\"code\":\"newsway\",\"name\":\"家家通快递\"}, " +
                "{\"code\":\"yyox\",\"name\":\"邮客全球速递\"}, " +
                "{\"code\":\"hhair56\",\"name\":\"华瀚快递\"}, " +
                "{\"code\":\"shunshid\",\"name\":\"顺士达速运\"}, " +
                "{\"code\":\"djy56\",\"name\":\"天翔东捷运\"}, " +
                "{\"code\":\"zhuoshikuaiyun\",\"name\":\"卓实快运\"}, " +
                "{\"code\":\"jixiangyouau\",\"name\":\"吉祥邮（澳洲）\"}, " +
                "{\"code\":\"blueskyexpress\",\"name\":\"蓝天快递\"}, " +
                "{\"code\":\"guoeryue\",\"name\":\"天天快物流\"}, " +
                "{\"code\":\"ynztsy\",\"name\":\"纵通速运\"}, " +
                "{\"code\":\"zhongtongkuaiyun\",\"name\":\"中通快运\"}, " +
                "{\"code\":\"cnexps\",\"name\":\"CNE\"}, " +
                "{\"code\":\"elta\",\"name\":\"希腊包裹（ELTA Hellenic Post）\"}, " +
                "{\"code\":\"starex\",\"name\":\"星速递\"}, " +
                "{\"code\":\"ptt\",\"name\":\"土耳其\"}, " +
                "{\"code\":\"colombia\",\"name\":\"哥伦比亚(4-72 La Red Postal de Colombia)\"}, " +
                "{\"code\":\"jiazhoumao\",\"name\":\"加州猫速递\"}, " +
                "{\"code\":\"jieborne\",\"name\":\"捷邦物流\"}, " +
                "{\"code\":\"yzguonei\",\"name\":\"邮政国内\"}, " +
                "{\"code\":\"canpar\",\"name\":\"Canpar\"}, " +
                "{\"code\":\"hsgtsd\",\"name\":\"海硕高铁速递\"}, " +
                "{\"code\":\"rrthk\",\"name\":\"日日通国际\"}, " +
                "{\"code\":\"tywl99\",\"name\":\"天翼物流\"}, " +
                "{\"code\":\"papascm\",\"name\":\"啪啪供应链\"}, " +
                "{\"code\":\"wdm\",\"name\":\"万达美\"}, " +
                "{\"code\":\"annto\",\"name\":\"安得物流\"}, " +
                "{\"code\":\"gdct56\",\"name\":\"广东诚通物流\"}, " +
                "{\"code\":\"adapost\",\"name\":\"安达速递\"}, " +
                "{\"code\":\"eta100\",\"name\":\"易达国际速递\"}, " +
                "{\"code\":\"xiyoug\",\"name\":\"西游寄\"}, " +
                "{\"code\":\"gxwl\",\"name\":\"光线速递\"}, " +
                "{\"code\":\"euguoji\",\"name\":\"易邮国际\"}, " +
                "{\"code\":\"szyouzheng\",\"name\":\"深圳邮政\"}, " +
                "{\"code\":\"yuezhongsh\",\"name\":\"粤中国际货运代理（上海）有限公司\"}, " +
                "{\"code\":\"chengtong\",\"name\":\"城通物流\"}, " +
                "{\"code\":\"ge2d\",\"name\":\"GE2D跨境物流\"}, " +
                "{\"code\":\"europe8\",\"name\":\"败欧洲\"}, " +
                "{\"code\":\"bester\",\"name\":\"飛斯特\"}, " +
                "{\"code\":\"mongolpost\",\"name\":\"蒙古国(Mongol Post)\"}, " +
                "{\"code\":\"correo\",\"name\":\"乌拉圭（Correo Uruguayo）\"}, " +
                "{\"code\":\"jamaicapost\",\"name\":\"牙买加（Jamaica Post）\"}, " +
                "{\"code\":\"georgianpost\",\"name\":\"格鲁吉亚(Georgian Pos）\"}, " +
                "{\"code\":\"meidaexpress\",\"name\":\"美达快递\"}, " +
                "{\"code\":\"yfsuyun\",\"name\":\"驭丰速运\"}, " +
                "{\"code\":\"aliexpress\",\"name\":\"无忧物流\"}, " +
                "{\"code\":\"ugoexpress\",\"name\":\"邮鸽速运\"}, " +
                "{\"code\":\"expressplus\",\"name\":\"澳洲新干线快递\"}, " +
                "{\"code\":\"bmlchina\",\"name\":\"标杆物流\"}, " +
                "{\"code\":\"longvast\",\"name\":\"长风物流\"}, " +
                "{\"code\":\"youlai\",\"name\":\"邮来速递\"}, " +
                "{\"code\":\"mosuda\",\"name\":\"魔速达\"}, " +
                "{\"code\":\"shangqiao56\",\"name\":\"商桥物流\"}, " +
                "{\"code\":\"auvexpress\",\"name\":\"AUV国际快递\"}, " +
                "{\"code\":\"newgistics\",\"name\":\"Newgistics\"}, " +
                "{\"code\":\"freakyquick\",\"name\":\"FQ狂派速递\"}, " +
                "{\"code\":\"jerseypost\",\"name\":\"泽西岛\"}, " +
                "{\"code\":\"wherexpess\",\"name\":\"威盛快递\"}, " +
                "{\"code\":\"yuntong\",\"name\":\"运通速运\"}, " +
                "{\"code\":\"lao\",\"name\":\"老挝(Lao Express)\"}, " +
                "{\"code\":\"postpng\",\"name\":\"巴布亚新几内亚(PNG Post)\"}, " +
                "{\"code\":\"easyexpress\",\"name\":\"EASY EXPRESS\"}, " +
                "{\"code\":\"yimidida\",\"name\":\"壹米滴答\"}, " +
                "{\"code\":\"fyex\",\"name\":\"飞云快递系统\"}, " +
                "{\"code\":\"kyue\",\"name\":\"跨跃国际\"}, " +
                "{\"code\":\"emsbg\",\"name\":\"EMS包裹\"}, " +
                "{\"code\":\"zf365\",\"name\":\"珠峰速运\"}, " +
                "{\"code\":\"gansuandi\",\"name\":\"甘肃安的快递\"}, " +
                "{\"code\":\"yatfai\",\"name\":\"一辉物流\"}, " +
                "{\"code\":\"edtexpress\",\"name\":\"e直运\"}, " +
                "{\"code\":\"shpostwish\",\"name\":\"wish邮\"}, " +
                "{\"code\":\"topshey\",\"name\":\"顶世国际物流\"}, " +
                "{\"code\":\"lfexpress\",\"name\":\"龙枫国际快递\"}, " +
                "{\"code\":\"ane66\",\"name\":\"安能快递\"}, " +
                "{\"code\":\"yuantongkuaiyun\",\"name\":\"圆通快运\"}, " +
                "{\"code\":\"sixroad\",\"name\":\"易普递\"}, " +
                "{\"code\":\"sczpds\",\"name\":\"速呈\"}, " +
                "{\"code\":\"ht22\",\"name\":\"海淘物流\"}, " +
                "{\"code\":\"haimibuy\",\"name\":\"海米派物流\"}, " +
                "{\"code\":\"tianxiang\",\"name\":\"天翔快递\"}, " +
                "{\"code\":\"uscbexpress\",\"name\":\"易境达国际物流\"}, " +
                "{\"code\":\"cjkoreaexpress\",\"name\":\"大韩通运\"}, " +
                "{\"code\":\"ausexpress\",\"name\":\"澳世速递\"}, " +
                "{\"code\":\"weilaimingtian\",\"name\":\"未来明天快递\"}, " +
                "{\"code\":\"kejie\",\"name\":\"科捷物流\"}, " +
                "{\"code\":\"dadaoex\",\"name\":\"大道物流\"}, " +
                "{\"code\":\"guexp\",\"name\":\"全联速运\"}, " +
                "{\"code\":\"excocotree\",\"name\":\"可可树美中速运\"}, " +
                "{\"code\":\"youban\",\"name\":\"邮邦国际\"}, " +
                "{\"code\":\"yyexp\",\"name\":\"西安运逸快递\"}, " +
                "{\"code\":\"aplusex\",\"name\":\"Aplus物流\"}, " +
                "{\"code\":\"beebird\",\"name\":\"锋鸟物流\"}, " +
                "{\"code\":\"bjqywl\",\"name\":\"青云物流\"}, " +
                "{\"code\":\"winit\",\"name\":\"万邑通\"}, " +
                "{\"code\":\"chnexp\",\"name\":\"中翼国际物流\"}, " +
                "{\"code\":\"yzswuliu\",\"name\":\"亚洲顺物流\"}, " +
                "{\"code\":\"ecallturn\",\"name\":\"E跨通\"}, " +
                "{\"code\":\"disifangus\",\"name\":\"递四方美国\"}, " +
                "{\"code\":\"wlwex\",\"name\":\"星空国际\"}, " +
                "{\"code\":\"polarexpress\",\"name\":\"极地快递\"}, " +
                "{\"code\":\"camekong\",\"name\":\"到了港\"}, " +
                "{\"code\":\"slpost\",\"name\":\"斯里兰卡(Sri Lanka Post)\"}, " +
                "{\"code\":\"slovenia\",\"name\":\"斯洛文尼亚(Slovenia Post)\"}, " +
                "{\"code\":\"inposdom\",\"name\":\"多米尼加（INPOSDOM – Instituto Postal Dominicano）\"}, " +
                "{\"code\":\"staryvr\",\"name\":\"星运快递\"}, " +
                "{\"code\":\"sycawl\",\"name\":\"狮爱高铁物流\"}, " +
                "{\"code\":\"ibuy8\",\"name\":\"爱拜物流\"}, " +
                "{\"code\":\"shd56\",\"name\":\"商海德物流\"}, " +
                "{\"code\":\"jiugong\",\"name\":\"九宫物流\"}, " +
                "{\"code\":\"twkd56\",\"name\":\"缔惠盛合\"}, " +
                "{\"code\":\"kfwnet\",\"name\":\"快服务\"}, " +
                "{\"code\":\"dhlecommerce\",\"name\":\"dhl小包\"}, " +
                "{\"code\":\"yujiawl\",\"name\":\"宇佳物流\"}, " +
                "{\"code\":\"xiangdawuliu\",\"name\":\"湘达物流\"}, " +
                "{\"code\":\"yuandun\",\"name\":\"远盾物流\"}, " +
                "{\"code\":\"tcat\",\"name\":\"黑猫宅急便\"}, " +
                "{\"code\":\"yundakuaiyun\",\"name\":\"韵达快运\"}, " +
                "{\"code\":\"fastgoexpress\",\"name\":\"速派快递\"}, " +
                "{\"code\":\"cccc58\",\"name\":\"中集冷云\"}, " +
                "{\"code\":\"jiujiuwl\",\"name\":\"久久物流\"}, " +
                "{\"code\":\"deguo8elog\",\"name\":\"德国八易转运\"}, " +
                "{\"code\":\"utaoscm\",\"name\":\"UTAO优到\"}, " +
                "{\"code\":\"yatexpress\",\"name\":\"乾坤物流\"}, " +
                "{\"code\":\"morocco\",\"name\":\"摩洛哥 ( Morocco Post )\"}, " +
                "{\"code\":\"nepalpost\",\"name\":\"尼泊尔（Nepal Postal Services）\"}, " +
                "{\"code\":\"iran\",\"name\":\"伊朗（Iran Post）\"}, " +
                "{\"code\":\"posta\",\"name\":\"坦桑尼亚（Tanzania Posts Corporation）\"}, " +
                "{\"code\":\"correios\",\"name\":\"莫桑比克（Correios de Moçambique）\"}, " +
                "{\"code\":\"juzhongda\",\"name\":\"聚中大\"}, " +
                "{\"code\":\"chinapostcb\",\"name\":\"中邮电商\"}, " +
                "{\"code\":\"hnht56\",\"name\":\"鸿泰物流\"}, " +
                "{\"code\":\"emssouthafrica\",\"name\":\"南非EMS\"}, " +
                "{\"code\":\"stosolution\",\"name\":\"申通国际\"}, " +
                "{\"code\":\"bazirim\",\"name\":\"皮牙子快递\"}, " +
                "{\"code\":\"epspost\",\"name\":\"联众国际\"}, " +
                "{\"code\":\"ftky365\",\"name\":\"丰通快运\"}, " +
                "{\"code\":\"borderguru\",\"name\":\"BorderGuru\"}, " +
                "{\"code\":\"imlb2c\",\"name\":\"艾姆勒\"}, " +
                "{\"code\":\"eucnrail\",\"name\":\"中欧国际物流\"}, " +
                "{\"code\":\"disifangau\",\"name\":\"递四方澳洲\"}, " +
                "{\"code\":\"yifankd\",\"name\":\"艺凡快递\"}, " +
                "{\"code\":\"gvpexpress\",\"name\":\"宏观国际快递\"}, " +
                "{\"code\":\"botspost\",\"name\":\"博茨瓦纳\"}, " +
                "{\"code\":\"laposte\",\"name\":\"塞内加尔\"}, " +
                "{\"code\":\"qpost\",\"name\":\"卡塔尔（Qatar Post）\"}, " +
                "{\"code\":\"sudapost\",\"name\":\"苏丹（Sudapost）\"}, " +
                "{\"code\":\"sureline\",\"name\":\"Sureline冠泰\"}, " +
                "{\"code\":\"hivewms\",\"name\":\"海沧无忧\"}, " +
                "{\"code\":\"astexpress\",\"name\":\"安世通快递\"}, " +
                "{\"code\":\"jxfex\",\"name\":\"集先锋快递\"}, " +
                "{\"code\":\"fecobv\",\"name\":\"丰客物流\"}, " +
                "{\"code\":\"shpost\",\"name\":\"同城快寄\"}, " +
                "{\"code\":\"hltop\",\"name\":\"海联快递\"}, " +
                "{\"code\":\"auvanda\",\"name\":\"中联速递\"}, " +
                "{\"code\":\"sxexpress\",\"name\":\"三象速递\"}, " +
                "{\"code\":\"shenma\",\"name\":\"神马快递\"}, " +
                "{\"code\":\"hlkytj\",\"name\":\"互联快运\"}, " +
                "{\"code\":\"wto56kj\",\"name\":\"温通物流\"}, " +
                "{\"code\":\"sihiexpress\",\"name\":\"四海捷运\"}, " +
                "{\"code\":\"zjstky\",\"name\":\"苏通快运\"}, " +
                "{\"code\":\"comexpress\",\"name\":\"邦通国际\"}]";
        // Returns the field just assigned, so the method's result and WuLiu.json hold the same
        // text right after the call. Returning the field, rather than the literal, means a caller
        // that changes json after this call does not affect what this call returned. The next
        // getJson call still resets the field to the catalogue.
        return json;
    }
}
