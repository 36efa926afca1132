/*
 * Holds a shop-analysis result as a tree of plain getter/setter beans with no logic of their own.
 * The top-level object carries a status code and message, a member total, and four nested groups.
 * MonthlyComparisonBean pairs a "last" and a "now" value for each of four metrics. TradeBeanX and
 * OrdersCountBeanX each hold two weekly lists, and OrdersAndTradeBean holds a weekly and a monthly
 * list. Every list uses the shared Week entry type, and every scalar, counts and amounts included,
 * is a String, so callers must parse values before doing arithmetic; any field stays null until
 * its setter is called.
 */
package com.rallevel.duduhelper.javabean;

import java.util.List;

/**
 * 店铺数据分析
 */
public class ShopAnalyasisBean {

    /**
     * Single last/now values for new members, per-customer transaction, order count and trade,
     * kept apart from the list-based series in trade and orders_count.
     */
    private MonthlyComparisonBean monthly_comparison;
    /**
     * Weekly trade lists; this type differs from MonthlyComparisonBean.TradeBean, which holds two
     * Strings rather than two lists.
     */
    private TradeBeanX trade;
    /**
     * Weekly order-count lists, a separate type from MonthlyComparisonBean.OrdersCountBean.
     */
    private OrdersCountBeanX orders_count;
    /**
     * Held as a String like every count here, so comparing it numerically needs parsing first.
     */
    private String member_total;
    private OrdersAndTradeBean orders_and_trade;
    /**
     * Status code and message carried with the data; nothing in this class checks them before the
     * other fields are read.
     */
    private String code;
    private String msg;

    public String getMember_total() {
        return member_total;
    }

    public void setMember_total(String member_total) {
        this.member_total = member_total;
    }

    public MonthlyComparisonBean getMonthly_comparison() {
        return monthly_comparison;
    }

    public void setMonthly_comparison(MonthlyComparisonBean monthly_comparison) {
        this.monthly_comparison = monthly_comparison;
    }

    public TradeBeanX getTrade() {
        return trade;
    }

    public void setTrade(TradeBeanX trade) {
        this.trade = trade;
    }

    public OrdersCountBeanX getOrders_count() {
        return orders_count;
    }

    public void setOrders_count(OrdersCountBeanX orders_count) {
        this.orders_count = orders_count;
    }

    public OrdersAndTradeBean getOrders_and_trade() {
        return orders_and_trade;
    }

    public void setOrders_and_trade(OrdersAndTradeBean orders_and_trade) {
        this.orders_and_trade = orders_and_trade;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Groups four metrics, each a last/now pair of Strings. The four inner classes have the same
     * shape but are separate types, so an instance of one cannot be assigned where another is
     * expected.
     */
    public static class MonthlyComparisonBean {

        private NewMemberBean new_member;
        private PerCustomerTransactionBean per_customer_transaction;
        private OrdersCountBean orders_count;
        private TradeBean trade;

        public NewMemberBean getNew_member() {
            return new_member;
        }

        public void setNew_member(NewMemberBean new_member) {
            this.new_member = new_member;
        }

        public PerCustomerTransactionBean getPer_customer_transaction() {
            return per_customer_transaction;
        }

        public void setPer_customer_transaction(PerCustomerTransactionBean per_customer_transaction) {
            this.per_customer_transaction = per_customer_transaction;
        }

        public OrdersCountBean getOrders_count() {
            return orders_count;
        }

        public void setOrders_count(OrdersCountBean orders_count) {
            this.orders_count = orders_count;
        }

        public TradeBean getTrade() {
            return trade;
        }

        public void setTrade(TradeBean trade) {
            this.trade = trade;
        }

        public static class NewMemberBean {

            /**
             * Both values are raw Strings with no format enforced here; a null or non-numeric
             * value reaches the caller unchanged.
             */
            private String last;
            private String now;

            public String getLast() {
                return last;
            }

            public void setLast(String last) {
                this.last = last;
            }

            public String getNow() {
                return now;
            }

            public void setNow(String now) {
                this.now = now;
            }
        }

        public static class PerCustomerTransactionBean {

            private String last;
            private String now;

            public String getLast() {
                return last;
            }

            public void setLast(String last) {
                this.last = last;
            }

            public String getNow() {
                return now;
            }

            public void setNow(String now) {
                this.now = now;
            }
        }

        public static class OrdersCountBean {

            private String last;
            private String now;

            public String getLast() {
                return last;
            }

            public void setLast(String last) {
                this.last = last;
            }

            public String getNow() {
                return now;
            }

            public void setNow(String now) {
                this.now = now;
            }
        }

        public static class TradeBean {

            private String last;
            private String now;

            public String getLast() {
                return last;
            }

            public void setLast(String last) {
                this.last = last;
            }

            public String getNow() {
                return now;
            }

            public void setNow(String now) {
                this.now = now;
            }
        }
    }

    /**
     * Wraps only the week field; the last and now lists inside are independent, and nothing here
     * requires them to have equal length or matching entries.
     */
    public static class TradeBeanX {

        private WeekBean week;

        public WeekBean getWeek() {
            return week;
        }

        public void setWeek(WeekBean week) {
            this.week = week;
        }

        public static class WeekBean {
            /**
             * Lists may be null or empty until set; callers iterating them need to handle both
             * cases.
             */
            private List<Week> last;
            private List<Week> now;

            public List<Week> getLast() {
                return last;
            }

            public void setLast(List<Week> last) {
                this.last = last;
            }

            public List<Week> getNow() {
                return now;
            }

            public void setNow(List<Week> now) {
                this.now = now;
            }
        }
    }

    /**
     * Same shape as TradeBeanX, with WeekBeanX mirroring WeekBean, but as separate types a
     * reference to one cannot be reused for the other.
     */
    public static class OrdersCountBeanX {

        private WeekBeanX week;

        public WeekBeanX getWeek() {
            return week;
        }

        public void setWeek(WeekBeanX week) {
            this.week = week;
        }

        public static class WeekBeanX {
            private List<Week> last;
            private List<Week> now;

            public List<Week> getLast() {
                return last;
            }

            public void setLast(List<Week> last) {
                this.last = last;
            }

            public List<Week> getNow() {
                return now;
            }

            public void setNow(List<Week> now) {
                this.now = now;
            }
        }
    }

    /**
     * Unlike the two groups above, this holds its lists directly with no last/now split: one
     * weekly list and one monthly list, both using Week as the entry type even for the monthly
     * series.
     */
    public static class OrdersAndTradeBean {

        private List<Week> week;
        private List<Week> months;

        public List<Week> getWeek() {
            return week;
        }

        public void setWeek(List<Week> week) {
            this.week = week;
        }

        public List<Week> getMonths() {
            return months;
        }

        public void setMonths(List<Week> months) {
            this.months = months;
        }
    }

    /**
     * Shared entry type for all six lists in this class. Its fields are package-private yet also
     * exposed through accessors, and all four are Strings, so count and cash_fee must be parsed
     * before summing or comparing.
     */
    public static class Week{
        String day;
        String count;
        String week;
        String cash_fee;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getCash_fee() {
            return cash_fee;
        }

        public void setCash_fee(String cash_fee) {
            this.cash_fee = cash_fee;
        }
    }
}
