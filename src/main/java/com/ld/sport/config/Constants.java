package com.ld.sport.config;

import android.util.LruCache;

import com.ld.sport.R;
import com.ld.sport.http.BetBean;
import com.ld.sport.http.Beans;
import com.ld.sport.http.ImSportEventParentBean;
import com.ld.sport.http.bean.CoinBean;
import com.ld.sport.http.bean.LeagueWrapperEntity;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.TypeBean;
import com.ld.sport.http.bean.fb.VedioBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's shared state: the site's settings from queryHotline, the sport platforms' tokens and
 * lines, the coins, and what the odds pages share between screens.
 */
public class Constants {
    // site settings (queryHotline / queryUserDetails)
    public static String overallColor = "#CA222F";
    public static String logoUrl = "";
    public static String nightLogoUrl = "";
    public static String logginUrl = "";
    public static String nightLoginUrl = "";
    public static String threeLoadUrl = "";
    public static String agentImgUrl = "";
    public static String nightAgentImgUrl = "";
    public static String aboutUsUrl = "";
    public static String nightAboutUsUrl = "";
    public static String sponsorAvatar = "";
    public static String imgUrl = "";
    public static String webUrl = "";
    public static String registerRoute = "";
    public static String validAmountOdd = "";
    public static String name188 = "";
    public static String nameFB = "";
    public static String nameIM = "";
    public static String fbImSort = "";
    public static String chatClose = "";
    public static String isCasino = "";
    public static boolean isSponsor = false;
    public static boolean isShareIsShowGame = false;
    public static boolean isShareIsShowTy = false;
    public static boolean eurocup = false;
    public static boolean isExchange = false;
    public static boolean isFb = false;
    public static boolean isIM = false;

    // lines and tokens
    /** Lines that answered with the wrong app type; GetOSSUrl skips them. */
    public static String errorIps = "";
    public static String currenthostUrl = "";
    /** Token sent while logged out (HeaderInterceptor). */
    public static String temporarilyToken = "";
    /** 1-based position of the chosen API line in its list (GetOSSUrl). */
    public static int lineIndex = -1;
    public static long starttime = 0L;
    public static String fbToken = "";
    public static String fbApiServerAddress = "";
    public static boolean isFBMaintain = false;
    public static String imToken = "";
    public static String imTimeStamp = "";
    public static String imUrl = "";
    public static String memberCode = "";
    public static String oddsLevel = "A";
    public static String imysAnimationUrl = "";
    public static boolean isIMMaintain = false;
    public static String sport_ws_url = "";

    // coins
    public static Map<String, String> coinIcon = new HashMap<>();
    public static List<CoinBean> allCooin = new ArrayList<>();
    public static CoinBean seleceCoin;
    public static boolean isSelectCoin = false;

    // screens
    /** The last of the first three main tabs shown (MainActivity). */
    public static int lastIndex = 0;
    public static boolean isShowStation = false;
    public static boolean isShowNotice = false;
    public static boolean isRedRainTime = false;
    public static Set<String> redRainIds = new HashSet<>();
    public static Map<String, String> vipName = new HashMap<>();
    public static boolean locked = false;
    /** Avatars, chosen by the 1-based number the account stores. */
    public static int[] img_array = {R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3,
            R.drawable.touxiang4, R.drawable.touxiang5, R.drawable.touxiang6, R.drawable.touxiang7,
            R.drawable.touxiang8, R.drawable.touxiang9, R.drawable.touxiang10, R.drawable.touxiang11,
            R.drawable.touxiang12};
    public static Map<String, Beans.PlateformBgUrlBean> plateformBgUrlMaps = new HashMap<>();
    public static List<String> collectionGameIds = new ArrayList<>();

    // sport
    /** Odds type: "1" European, "2" Hong Kong. */
    public static String handicap = "1";
    public static boolean isIMSport = false;
    public static boolean isIMBetParlay = false;
    public static boolean isFbBetParlay = false;
    public static boolean isLocked = false;
    public static boolean isAllExpandable = true;
    public static List<BetBean> betList = new ArrayList<>();
    public static ImSportEventParentBean imSportEventParentBean;
    public static LeagueWrapperEntity leagueWrapperEntity;
    public static List<List<MgEntity>> fbOriginalData = new ArrayList<>();
    public static List<MgEntity> fbCollapsedOrExpandList = new ArrayList<>();
    public static Map<String, List<TypeBean>> fbTypeMap = new HashMap<>();
    public static List<VedioBean> vedioBeans = new ArrayList<>();
    public static int check_position = 0;
    public static LruCache<String, Object> fbCache = new LruCache<>(100);

    /**
     * Decimal places of the current currency (Constant.CURRENCY_TYPE); 2 when it is not known.
     */
    public static int getToFixed() {
        return getToFixed(Constant.CURRENCY_TYPE);
    }

    public static int getToFixed(String currencyType) {
        for (CoinBean coin : allCooin) {
            if (coin.getName() != null && coin.getName().equals(currencyType)) {
                return coin.getToFixed();
            }
        }
        return 2;
    }

    /**
     * A pattern's format for money: it cuts further digits off rather than rounding up, and
     * always writes '.' and ','.
     */
    public static DecimalFormat getDefaultDecimalFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.DOWN);
        return format;
    }

    /** Same as getDecimalFormat(toFixed), for callers that ask for the default format by decimals. */
    public static DecimalFormat getDefaultDecimalFormat(int toFixed) {
        return getDecimalFormat(toFixed);
    }

    /** toFixed decimal places, no grouping: 1234.5 → "1234.50" for 2. */
    public static DecimalFormat getDecimalFormat(int toFixed) {
        return getDefaultDecimalFormat("0" + fraction(toFixed));
    }

    /** toFixed decimal places with grouping, for amounts shown: 1234.5 → "1,234.50" for 2. */
    public static DecimalFormat getShowDecimalFormat(int toFixed) {
        return getDefaultDecimalFormat("#,##0" + fraction(toFixed));
    }

    private static String fraction(int toFixed) {
        StringBuilder digits = new StringBuilder(toFixed > 0 ? "." : "");
        for (int i = 0; i < toFixed; i++) {
            digits.append('0');
        }
        return digits.toString();
    }

    /**
     * The name in the app's language: Chinese, Vietnamese or Thai where the language is one of
     * them, English otherwise.
     */
    public static String getLanguageType(String cn, String en, String vi, String th) {
        switch (Constant.LANGUAGE) {
            case "zh_CN":
            case "zh_TW":
                return cn;
            case "vi_VN":
                return vi;
            case "th_TH":
                return th;
            default:
                return en;
        }
    }
}
