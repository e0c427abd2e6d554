/*
 * The request bodies with fields copy their constructor arguments into final fields and have no
 * getters, so their only use is being serialised whole. The server sees the field names, not the
 * parameter order, and Gson by default leaves null fields out. Two subclasses reuse a parent's
 * fields through a constructor with a different order. Of the response holders, only
 * UserPrantBean, GameReportBean and AgentDepositRecordBean carry data that the list screens read.
 */
package com.ld.sport.http;

import java.util.List;

/**
 * Groups request bodies and a few response holders. Gson writes each body's fields under their
 * own names; the field names follow what the loaders call the constructor arguments.
 */
public class HttpBody {

    /**
     * Both values are strings, so a numeric version number is sent as text.
     */
    public static class CheckVersionBody {
        private final String platform;
        private final String versionNo;

        public CheckVersionBody(String platform, String versionNo) {
            this.platform = platform;
            this.versionNo = versionNo;
        }
    }

    /**
     * serviceType names the sport platform ("9g_sp"); loginFrom is Constant.LOGINFROM.
     */
    public static class GetSportTokenBody {
        private final String serviceType;
        private final String loginFrom;

        public GetSportTokenBody(String serviceType, String loginFrom) {
            this.serviceType = serviceType;
            this.loginFrom = loginFrom;
        }
    }

    /**
     * The body makes no check: an empty string is sent as "", while null drops the key.
     */
    public static class AgentMemberBody {
        private final String account;
        private final String name;

        public AgentMemberBody(String account, String name) {
            this.account = account;
            this.name = name;
        }
    }

    /**
     * The start and end times are sent exactly as the caller formatted them; nothing here parses
     * them.
     */
    public static class IndexReportBody {
        private final String startTime;
        private final String endTime;

        public IndexReportBody(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public static class LanguageBody {
        private final String language;
        private final String updateTime;

        public LanguageBody(String language, String updateTime) {
            this.language = language;
            this.updateTime = updateTime;
        }
    }

    /**
     * The constructor takes pageSize first, so BaskOrderBody("10", "1") asks for page 1 with 10
     * rows.
     */
    public static class BaskOrderBody {
        private final String pageSize;
        private final String pageNum;

        public BaskOrderBody(String pageSize, String pageNum) {
            this.pageSize = pageSize;
            this.pageNum = pageNum;
        }
    }

    /**
     * IM sport count request. Its keys are capitalised like the other IM bodies
     * (imbean.IMeventInfoMBTBody); the loaders always send EventGroupTypeId "1".
     */
    public static class IMAllSportCountBody {
        /**
         * These fields are capitalised on purpose, because the field names become the JSON keys;
         * renaming them to camelCase would change what the IM API receives.
         */
        private final String LanguageCode;
        /**
         * This is a boxed Boolean, so a null argument drops the key instead of sending false.
         */
        private final Boolean HasStatistics;
        private final String EventGroupTypeId;

        /**
         * The parameters differ in case from the fields, which is why the assignments need no
         * this.
         */
        public IMAllSportCountBody(String languageCode, Boolean hasStatistics, String eventGroupTypeId) {
            LanguageCode = languageCode;
            HasStatistics = hasStatistics;
            EventGroupTypeId = eventGroupTypeId;
        }
    }

    public static class DepositBody {
        private final String currencyType;
        private final String serviceType;
        private final String channelId;

        public DepositBody(String currencyType, String serviceType, String channelId) {
            this.currencyType = currencyType;
            this.serviceType = serviceType;
            this.channelId = channelId;
        }
    }

    public static class GameCollectionBody {
        private final String text;
        private final String type;
        private final String key;

        public GameCollectionBody(String text, String type, String key) {
            this.text = text;
            this.type = type;
            this.key = key;
        }
    }

    /**
     * Paging is sent as strings, with pageSize before pageNum, as in BaskOrderBody.
     */
    public static class TaskRecordBody {
        private final String taskType;
        private final String pageSize;
        private final String pageNum;

        public TaskRecordBody(String taskType, String pageSize, String pageNum) {
            this.taskType = taskType;
            this.pageSize = pageSize;
            this.pageNum = pageNum;
        }
    }

    /**
     * Unlike the string-paged bodies, pageNo and pageSize go out as JSON numbers, and pageNo comes
     * first: RebateRecordBody(1, 20, Constant.CURRENCY_TYPE) asks for page 1 of 20.
     */
    public static class RebateRecordBody {
        private final int pageNo;
        private final int pageSize;
        private final String currencyType;

        public RebateRecordBody(int pageNo, int pageSize, String currencyType) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.currencyType = currencyType;
        }
    }

    /**
     * Asks for the ids of orders that went through cancellation, so the IM lists can drop them.
     * state is "1" for the bet list and "2" for the statement; type is "2" for both.
     */
    public static class OwnFbCancleOrderNoBody {
        private final String state;
        private final String startTime;
        private final String endTime;
        private final String type;

        /**
         * The argument order is state, startTime, endTime, type. The bet list, for example, passes
         * "1" first and "2" last.
         */
        public OwnFbCancleOrderNoBody(String state, String startTime, String endTime, String type) {
            this.state = state;
            this.startTime = startTime;
            this.endTime = endTime;
            this.type = type;
        }
    }

    /**
     * An empty start and end time is sent as "" rather than left out, since only null fields are
     * dropped.
     */
    public static class GameReportBody {
        private final String name;
        private final String startTime;
        private final String endTime;
        private final String currencyStr;

        public GameReportBody(String name, String startTime, String endTime, String currencyStr) {
            this.name = name;
            this.startTime = startTime;
            this.endTime = endTime;
            this.currencyStr = currencyStr;
        }
    }

    /**
     * The new password and its repeat are both sent as given; the body does not compare them.
     */
    public static class ResetTradePasswordBody {
        private final String oldPassword;
        private final String createTransactionPassword;
        private final String repeatTransactionPassword;
        private final String messagePassCode;

        public ResetTradePasswordBody(String oldPassword, String createTransactionPassword,
                                      String repeatTransactionPassword, String messagePassCode) {
            this.oldPassword = oldPassword;
            this.createTransactionPassword = createTransactionPassword;
            this.repeatTransactionPassword = repeatTransactionPassword;
            this.messagePassCode = messagePassCode;
        }
    }

    /**
     * The amount is a string, so the decimals sent are whatever formatting the caller applied.
     */
    public static class SaveMoneyOrderBody {
        private final String amount;
        private final String promoCode;
        private final String payId;
        private final String departmentId;
        private final String currencyType;

        public SaveMoneyOrderBody(String amount, String promoCode, String payId, String departmentId,
                                  String currencyType) {
            this.amount = amount;
            this.promoCode = promoCode;
            this.payId = payId;
            this.departmentId = departmentId;
            this.currencyType = currencyType;
        }
    }

    /**
     * This body carries both currencyType and currencyStr. Its fields are private and final, so
     * the subclass can set them only through this constructor.
     */
    public static class AgentBonusBody {
        private final String account;
        private final String beginDate;
        private final String endDate;
        private final String currencyType;
        private final String currencyStr;

        public AgentBonusBody(String account, String beginDate, String endDate, String currencyType,
                              String currencyStr) {
            this.account = account;
            this.beginDate = beginDate;
            this.endDate = endDate;
            this.currencyType = currencyType;
            this.currencyStr = currencyStr;
        }
    }

    /**
     * Same fields as AgentBonusBody; the constructor takes the currency type second.
     */
    public static class AgentBonusRecordBody extends AgentBonusBody {
        /**
         * The subclass takes currencyType second and reorders it for super.
         * AgentBonusRecordBody("a", "C", "b", "e", "s") therefore serialises the same as
         * AgentBonusBody("a", "b", "e", "C", "s").
         */
        public AgentBonusRecordBody(String account, String currencyType, String beginDate, String endDate,
                                    String currencyStr) {
            super(account, beginDate, endDate, currencyType, currencyStr);
        }
    }

    public static class AgentDepositBody {
        private final String name;
        private final String account;
        private final String userStrType;
        private final String fundType;
        private final String remark;

        public AgentDepositBody(String name, String account, String userStrType, String fundType,
                                String remark) {
            this.name = name;
            this.account = account;
            this.userStrType = userStrType;
            this.fundType = fundType;
            this.remark = remark;
        }
    }

    /**
     * The start time's key here is begTime, not the startTime the other report bodies use.
     */
    public static class HelpDepositRecordBody {
        private final String name;
        private final String begTime;
        private final String endTime;
        private final String currentPage;
        private final String fundStrType;

        public HelpDepositRecordBody(String name, String begTime, String endTime, String currentPage,
                                     String fundStrType) {
            this.name = name;
            this.begTime = begTime;
            this.endTime = endTime;
            this.currentPage = currentPage;
            this.fundStrType = fundStrType;
        }
    }

    public static class OwnReportOrderBody {
        private final String account;
        private final String startTime;
        private final String endTime;
        private final String state;
        private final String currencyStr;

        public OwnReportOrderBody(String account, String startTime, String endTime, String state,
                                  String currencyStr) {
            this.account = account;
            this.startTime = startTime;
            this.endTime = endTime;
            this.state = state;
            this.currencyStr = currencyStr;
        }
    }

    public static class UserFoundBody {
        private final String name;
        private final String startTime;
        private final String endTime;
        private final String type;
        private final String currentPage;
        private final String currencyStr;

        /**
         * Every value is a string, currentPage included, so page 2 is passed as "2".
         */
        public UserFoundBody(String name, String startTime, String endTime, String type, String currentPage,
                             String currencyStr) {
            this.name = name;
            this.startTime = startTime;
            this.endTime = endTime;
            this.type = type;
            this.currentPage = currentPage;
            this.currencyStr = currencyStr;
        }
    }

    /**
     * Same fields as UserFoundBody, for the game report details.
     */
    public static class GameReportDetailBody extends UserFoundBody {
        /**
         * The arguments pass straight through in the same order, so the only difference from
         * UserFoundBody is the type's name.
         */
        public GameReportDetailBody(String name, String startTime, String endTime, String type,
                                    String currentPage, String currencyStr) {
            super(name, startTime, endTime, type, currentPage, currencyStr);
        }
    }

    /**
     * Here pageNum comes before pageSize, the reverse of BaskOrderBody and TaskRecordBody.
     */
    public static class OwnFbOrderBody {
        private final String account;
        private final String startTime;
        private final String endTime;
        private final String state;
        private final String pageNum;
        private final String pageSize;

        public OwnFbOrderBody(String account, String startTime, String endTime, String state, String pageNum,
                              String pageSize) {
            this.account = account;
            this.startTime = startTime;
            this.endTime = endTime;
            this.state = state;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }

    /**
     * Chat room key for the sensitive-word list.
     */
    public static class SitBody {
        private final String chatRoomKey;

        public SitBody(String chatRoomKey) {
            this.chatRoomKey = chatRoomKey;
        }
    }

    /**
     * FB order status request: the order ids to poll and the FB language type.
     */
    public static class BetOrderStatudBody {
        /**
         * The ids go out as a JSON array, and an empty list sends []. Each BetOrderStatusBean in
         * the answer carries one of these ids as its oid.
         */
        private final List<String> orderIds;
        private final String languageType;

        public BetOrderStatudBody(List<String> orderIds, String languageType) {
            this.orderIds = orderIds;
            this.languageType = languageType;
        }
    }

    /**
     * Body of exchangeUSDT, which nothing in the app builds yet.
     */
    public static class LightningExchangeBody {
    }

    /**
     * Paged response holders. UserPrantBean's list holds the rows of a page of agent records;
     * nothing in the app reads the others' content yet.
     */
    public static class UserPrantBean<T> {
        /**
         * This field is set only when the answer is read, since there is no setter. It stays null
         * when the answer has no list key, which DepositWithdrawalRecordFragment handles with a
         * safe call.
         */
        private T list;

        public T getList() {
            return list;
        }
    }

    public static class GameReportDetailsBePrantBean<T> {
    }

    public static class AgentBonusRecordBean {
    }

    public static class UserFoundBean {
    }

    public static class GameReportDetailsBean {
    }

    /**
     * One game of a member's game report: name, valid bets and win/loss, as a game data row.
     */
    public static class GameReportBean extends com.ld.sport.http.bean.BusinessAgentGameDataBean {
    }

    public static class IndexReportBean {
    }

    public static class BusinessAgencyHomeMessageDataBean {
    }

    /**
     * One agent deposit or withdrawal made for a member, as listed by MemberHelpDepositRecordAdapter.
     */
    public static class AgentDepositRecordBean {
        /**
         * These fields are set only when the answer is read. A key absent from the answer leaves
         * its getter returning null.
         */
        private String date;
        private String user;
        private String amount;

        public String getDate() {
            return date;
        }

        public String getUser() {
            return user;
        }

        public String getAmount() {
            return amount;
        }
    }
}
