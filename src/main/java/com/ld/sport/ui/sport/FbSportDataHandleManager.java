/*
 * Reshapes football league data into the flat list the league screen shows, and edits that list
 * when all leagues are collapsed or expanded. getLeagueList turns each league into a title entry
 * followed by a content entry. It fills each option's display odds and parent fields and picks the
 * span count and grid order from the league's mty. It then moves leagues named in
 * Constants.fbTypeMap for the given type to the head and applies states remembered in
 * Constants.fbCollapsedOrExpandList. collapseAll adds titles to that shared list and expandAll
 * clears it, so their calls decide how the next rebuild looks; input leagues and options are
 * modified in place.
 */
package com.ld.sport.ui.sport;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.ld.sport.config.Constants;
import com.ld.sport.http.bean.MgEntity;
import com.ld.sport.http.bean.MksEntity;
import com.ld.sport.http.bean.OpEntity;
import com.ld.sport.ui.imsport.IMSportDataHandleManager;
import com.ld.sport.ui.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FbSportDataHandleManager {

    //2个排一列的游戏
    private static String[] gameIdSpan2Array = new String[]{
            "1000",
            "1116",
            "1002",
            "1006",
            "1007",
            "1008",
            "1008",
            "1010",
            "1011",
            "1015",
            "1016",
            "1017",
            "1021",
            "1022",
            "1033",
            "1046",
            "1057",
            "1058",
            "1060",
            "1063",
            "1065",
            "1066",
            "1067",
            "1068",
            "1082",
            "1083",
            "1086",
            "1087",
            "1101",
            "1102",
            "1103",
            "1104",
            "1105",
            "1106",
            "1107",
            "1108",
            "1109",
            "1110",
            "1112",
            "1113",
            "1125",
            "3012",
            "3013",
            "3020",
            "3028",
            "3002",
            "3003",
            "3004",
            "3005",
            "3006",
            "3007",
            "3012",
            "3013",
            "5001",
            "5001",
            "5001",
            "5001",
            "5001",
            "5001",
            "5002",
            "5003",
            "5004",
            "5005",
            "5006",
            "5007",
            "5008",
            "5009",
            "5010",
            "5011",
            "5012",
            "5013",
            "5014",
            "5015",
            "15001",
            "15002",
            "15003",
            "15004",
            "15005",
            "15006",
            "15007",
            "15008",
            "13001",
            "13002",
            "13003",
            "13004",
            "13005",
            "13006",
            "13007",
    };
    //3个排一列的
    private static String[] gameIdSpan3Array = new String[]{
            "1005",
            "1009",
            "1061",
            "1069",
            "1088",
            "1188",
            "1189",
            "1190",
            "1090",
            "1099",
            "1100",
            "1111",
            "3001",
    };

    /**
     * 拼接数据
     */
    public static List<MgEntity> getLeagueList(List<MgEntity> list, String type) {
        // At most two entries per league: a title followed by its content entry. The input list,
        // and each league's market and option lists, are read without null checks.
        List<MgEntity> fResult = new ArrayList<>(list.size() * 2);
        //定义一个占位集合，用于确保置顶的显示位置在前面
        int overSize = (Constants.fbTypeMap.get(type) == null ? 0 : Constants.fbTypeMap.get(type).size()) * 2;
        List<MgEntity> over = new ArrayList<MgEntity>(overSize);
        //先填充
        for (int a = 0; a < overSize; a++) {
            // The nulls give add(index, ...) valid positions, and because add inserts rather than
            // replaces, pairs keep pin order whatever order their leagues arrive in. E.g. with
            // pins A,B the list starts [n,n,n,n]; B arriving first gives [n,n,B,b,n,n,], then A
            // gives [A,a,n,n,B,b,n,n]. The nulls are dropped at the end.
            over.add(null);
        }
        //遍历List集合
        for (int i = 0; i < list.size(); i++) {

            //赛事标题
            MgEntity mgEntity1 = new MgEntity();
            // The title goes in at once; a pinned league later takes it back out as the last
            // element of fResult.
            fResult.add(mgEntity1);
            mgEntity1.setTitle(true);
            // No capacity guess, so a league with no markets gets an empty list.
            List<OpEntity> fbMyOpList = new ArrayList<OpEntity>();
            //遍历赔率
            for (int j = 0; j < list.get(i).getMks().size(); j++) {
                for (int k = 0; k < list.get(i).getMks().get(j).getOp().size(); k++) {
                    //让球状态计算
                    if (Objects.equals(Constants.handicap, "1") && !TextUtils.isEmpty(list.get(i).getMks().get(j).getOp().get(k).getOd())) {
                        String odStr = MathUtil.getSubtractValue2(list.get(i).getMks().get(j).getOp().get(k).getOd(), "1");
                        list.get(i).getMks().get(j).getOp().get(k).setShowOd(FBSportLeagueMatchBeanFactory.Companion.fromString(odStr));
                    } else {
                        list.get(i).getMks().get(j).getOp().get(k).setShowOd(FBSportLeagueMatchBeanFactory.Companion.fromString(list.get(i).getMks().get(j).getOp().get(k).getOd()));
                    }
                    // Each option gets its market id, the league name and the market's au and ss,
                    // so later code can work from the option alone.
                    list.get(i).getMks().get(j).getOp().get(k).setGameId(list.get(i).getMks().get(j).getId());
                    list.get(i).getMks().get(j).getOp().get(k).setGameName(list.get(i).getNm());
                    list.get(i).getMks().get(j).getOp().get(k).setAu(list.get(i).getMks().get(j).getAu());
                    list.get(i).getMks().get(j).getOp().get(k).setSs(list.get(i).getMks().get(j).getSs());
                }
                // Options from all markets are collected in market order; this combined list feeds
                // getSpan and the grid layouts below.
                fbMyOpList.addAll(list.get(i).getMks().get(j).getOp());
            }

            mgEntity1.setTps(list.get(i).getTps());
            mgEntity1.setPosition(i);
            mgEntity1.setNm(list.get(i).getNm());
            mgEntity1.setMty(list.get(i).getMty());
            // The title keeps a reference to its league; collapseAll and expandAll use it to put
            // the content entry back.
            mgEntity1.setChildBean(list.get(i));

            list.get(i).setOpList(fbMyOpList);
            // Content entries carry position -1, while the title carries the league's index i in
            // the input.
            list.get(i).setPosition(-1);
            // Must run after setOpList, because getSpan falls back to the combined option count;
            // it also runs before any grid padding replaces that list.
            list.get(i).setSpanCount(getSpan(list.get(i)));
            if (Objects.equals(list.get(i).getMty(), "1099")) {
                // These three mty values get a fixed grid: getCorrectScore adds 4, 2 or 35
                // placeholder cells and places each option by its ty.
                List<OpEntity> correctScore = getCorrectScore(fbMyOpList, 4);
                list.get(i).setOpList(correctScore);
            }
            else if (Objects.equals(list.get(i).getMty(), "1100")) {
                List<OpEntity> correctScore = getCorrectScore(fbMyOpList, 2);
                list.get(i).setOpList(correctScore);

            }
            else if (Objects.equals(list.get(i).getMty(), "1111")) {
                List<OpEntity> correctScore = getCorrectScore(fbMyOpList, 35);
                list.get(i).setOpList(correctScore);
            }
            else if (Objects.equals(list.get(i).getMty(), "1190")) {
                // These three mty values are laid out by IMSportDataHandleManager's own grid.
                List<OpEntity> correctScore = IMSportDataHandleManager.Companion.getCorrectScore(fbMyOpList);
                list.get(i).setOpList(correctScore);
            }
            else if (Objects.equals(list.get(i).getMty(), "1189")) {
                List<OpEntity> correctScore = IMSportDataHandleManager.Companion.getCorrectScore(fbMyOpList);
                list.get(i).setOpList(correctScore);
            }
            else if (Objects.equals(list.get(i).getMty(), "1188")) {
                List<OpEntity> correctScore = IMSportDataHandleManager.Companion.getCorrectScore(fbMyOpList);
                list.get(i).setOpList(correctScore);
            }
            //一组中，分左右横排
            else if (Objects.equals(list.get(i).getMty(), "5011")
                    || Objects.equals(list.get(i).getMty(), "13004")
                    || Objects.equals(list.get(i).getMty(), "13005")
                    || Objects.equals(list.get(i).getMty(), "15004")
                    || Objects.equals(list.get(i).getMty(), "15005")) {
                // These mty values show their options in two columns, reordered by getLeftRight.
                List<OpEntity> ops = getLeftRight(fbMyOpList);
                list.get(i).setOpList(ops);
            }

            //判断是否是置顶赛事
            boolean isTop=false;
            // Pinning matches the league name against this type's pin list, and the first match
            // wins. The title and content go into their reserved slots, the title comes back off
            // fResult, and isTop keeps the content from being added below.
            for (int m = 0; m < (Constants.fbTypeMap.get(type)==null?0:Constants.fbTypeMap.get(type).size()); m++) {
                if (Objects.equals(Constants.fbTypeMap.get(type).get(m).getName(), list.get(i).getNm())) {
                    //添加到指定的置顶集合中
                    mgEntity1.isInTop = true;
                    over.add(m * 2, mgEntity1);//标题
                    over.add(m * 2 + 1, list.get(i));//内容
                    fResult.remove(fResult.size() - 1);
                    isTop = true;
                    break;
                }
            }

            //判断之前是否存在过折叠/展开状态
            for (int n = 0; n < Constants.fbCollapsedOrExpandList.size(); n++) {
                // A state saved under the same name overrides the defaults. If expanded, the
                // content is added to fResult unless the league is pinned, since then it already
                // sits in its slot. If collapsed, the content is taken out of the pin slots if
                // present and isTop keeps it out of fResult, so only the title shows.
                if (Objects.equals(Constants.fbCollapsedOrExpandList.get(n).getNm(), list.get(i).getNm())) {
                    mgEntity1.setExpandable(Constants.fbCollapsedOrExpandList.get(n).isExpandable());
                    mgEntity1.getChildBean().setExpandable(Constants.fbCollapsedOrExpandList.get(n).isExpandable());
                    if (mgEntity1.isExpandable()) {
                        // A pinned league already has its content in its slot.
                        isTop = mgEntity1.isInTop;
                    } else {
                        over.remove(mgEntity1.getChildBean());
                        isTop = true;
                    }
                    break;
                }
            }

            //判断是否取消置顶，只加内容列表，去掉标题
            if (!isTop) {
                // Neither pinned nor collapsed, so the content follows its title.
                fResult.add(list.get(i));
            }
        }
        //去除空值并且添加置顶到头部
        for (int e = over.size() - 1; e >= 0; e--) {
            if (over.get(e) != null) {
                fResult.add(0, over.get(e));
            }
        }
        return fResult;
    }

    /**
     * 铺满格子，为了按照固定格式显示数据
     *
     * @param opList 数据集合
     * @param count  格子数量
     */
    private static List<OpEntity> getCorrectScore(List<OpEntity> opList, int count) {

        // Builds opList.size() + count placeholder cells whose od and showOd are "NONE", so every
        // grid cell has an entry; e.g. 10 options with count 2 give 12 cells. Options are then
        // written into cells chosen by indexMap from their ty. A cell with no matching option
        // stays a placeholder, and a later write to the same cell replaces an earlier one.
        List<OpEntity> ops = new ArrayList<OpEntity>(opList.size() + count);
        for (int i = 0; i < opList.size() + count; i++) {
            OpEntity dataBean = new OpEntity();
            dataBean.setOd("NONE");
            dataBean.setShowOd("NONE");
            ops.add(dataBean);
        }

        for (int i = 0; i < opList.size(); i++) {
            //让波胆的队伍显示更漂亮
            if (count == 2 && i == 9) {
                ops.set(10, opList.get(opList.size() - 1));
            }
            // For count 35, an option whose ty is "299" goes to cell 16.
            if (count == 35 && Objects.equals(opList.get(i).getTy(), "299")) {
                ops.set(16, opList.get(i));
            }
            if (indexMap.get(opList.get(i).getTy()) != null) {
                ops.set(indexMap.get(opList.get(i).getTy()), opList.get(i));
            }
        }
        return ops;
    }

    //选项类型对应的格子位置
    private static ArrayMap<String, Integer> indexMap = new ArrayMap<>();

    static {
        // Maps an option's ty to its cell in getCorrectScore's grid; a ty missing here is placed
        // only by the special cases above.
        indexMap.put("110", 0);
        indexMap.put("100", 1);
        indexMap.put("101", 2);
        indexMap.put("120", 3);
        indexMap.put("111", 4);
        indexMap.put("102", 5);
        indexMap.put("121", 6);
        indexMap.put("122", 7);
        indexMap.put("112", 8);
        indexMap.put("130", 9);
        indexMap.put("133", 10);
        indexMap.put("103", 11);
        indexMap.put("131", 12);
        indexMap.put("144", 13);
        indexMap.put("113", 14);
        indexMap.put("132", 15);
        indexMap.put("244", 16);
        indexMap.put("123", 17);
        indexMap.put("140", 18);
        indexMap.put("166", 19);
        indexMap.put("104", 20);
        indexMap.put("141", 21);
        indexMap.put("177", 22);
        indexMap.put("114", 23);
        indexMap.put("142", 24);
        indexMap.put("188", 25);
        indexMap.put("124", 26);
        indexMap.put("143", 27);
        indexMap.put("199", 28);
        indexMap.put("134", 29);
        indexMap.put("150", 30);
        indexMap.put("0000", 31);
        indexMap.put("105", 32);
        indexMap.put("151", 33);
        indexMap.put("0000", 34);
        indexMap.put("115", 35);
        indexMap.put("152", 36);
        indexMap.put("0000", 37);
        indexMap.put("125", 38);
        indexMap.put("153", 39);
        indexMap.put("0000", 40);
        indexMap.put("135", 41);
        indexMap.put("154", 42);
        indexMap.put("0000", 43);
        indexMap.put("145", 44);
        indexMap.put("160", 45);
        indexMap.put("0000", 46);
        indexMap.put("106", 47);
        indexMap.put("161", 48);
        indexMap.put("0000", 49);
        indexMap.put("116", 50);
        indexMap.put("162", 51);
        indexMap.put("0000", 52);
        indexMap.put("126", 53);
        indexMap.put("163", 54);
        indexMap.put("0000", 55);
        indexMap.put("136", 56);
        indexMap.put("164", 57);
        indexMap.put("0000", 58);
        indexMap.put("146", 59);
        indexMap.put("165", 60);
        indexMap.put("0000", 61);
        indexMap.put("156", 62);
        indexMap.put("170", 63);
        indexMap.put("0000", 64);
        indexMap.put("107", 65);
        indexMap.put("171", 66);
        indexMap.put("0000", 67);
        indexMap.put("117", 68);
        indexMap.put("172", 69);
        indexMap.put("0000", 70);
        indexMap.put("127", 71);
        indexMap.put("173", 72);
        indexMap.put("0000", 73);
        indexMap.put("137", 74);
        indexMap.put("174", 75);
        indexMap.put("0000", 76);
        indexMap.put("147", 77);
        indexMap.put("175", 78);
        indexMap.put("0000", 79);
        indexMap.put("157", 80);
        indexMap.put("176", 81);
        indexMap.put("0000", 82);
        indexMap.put("167", 83);
        indexMap.put("180", 84);
        indexMap.put("0000", 85);
        indexMap.put("108", 86);
        indexMap.put("181", 87);
        indexMap.put("0000", 88);
        indexMap.put("118", 89);
        indexMap.put("182", 90);
        indexMap.put("0000", 91);
        indexMap.put("128", 92);
        indexMap.put("183", 93);
        indexMap.put("0000", 94);
        indexMap.put("138", 95);
        indexMap.put("184", 96);
        indexMap.put("0000", 97);
        indexMap.put("148", 98);
        indexMap.put("185", 99);
        indexMap.put("0000", 100);
        indexMap.put("158", 101);
        indexMap.put("186", 102);
        indexMap.put("0000", 103);
        indexMap.put("168", 104);
        indexMap.put("187", 105);
        indexMap.put("0000", 106);
        indexMap.put("178", 107);
        indexMap.put("190", 108);
        indexMap.put("0000", 109);
        indexMap.put("109", 110);
        indexMap.put("191", 111);
        indexMap.put("0000", 112);
        indexMap.put("119", 113);
        indexMap.put("192", 114);
        indexMap.put("0000", 115);
        indexMap.put("129", 116);
        indexMap.put("193", 117);
        indexMap.put("0000", 118);
        indexMap.put("139", 119);
        indexMap.put("194", 120);
        indexMap.put("0000", 121);
        indexMap.put("149", 122);
        indexMap.put("195", 123);
        indexMap.put("0000", 124);
        indexMap.put("159", 125);
        indexMap.put("196", 126);
        indexMap.put("0000", 127);
        indexMap.put("169", 128);
        indexMap.put("197", 129);
        indexMap.put("0000", 130);
        indexMap.put("179", 131);
        indexMap.put("198", 132);
        indexMap.put("0000", 133);
        indexMap.put("189", 134);
    }

    //赔率纵向排列
    private static List<OpEntity> getLeftRight(List<OpEntity> opList) {
        //创建一个新的数组
        List<OpEntity> ops = new ArrayList<OpEntity>();
        //获取中间的数
        int middle = (opList.size() + 1) / 2;
        // Interleaves the first half with the second, so a grid filled row by row shows the first
        // half in the left column and the rest in the right. E.g. a,b,c,d,e gives middle 3 and the
        // order a,d,b,e,c, with the odd item c alone at the end. An empty list gives an empty
        // list.
        for (int k = 0; k < middle; k++) {
            ops.add(opList.get(k));
            if (k + middle < opList.size()) {
                ops.add(opList.get(k + middle));
            }
        }
        return ops;
    }

    //判断赛事的显示类型
    private static int getSpan(MgEntity mgEntity) {
        //1.先判断是否位三个子的赛事
        for (int i = 0; i < gameIdSpan3Array.length; i++) {
            // Checks run in this order: an mty in the three-column list gives 3. Next comes the
            // first market's option count if it is 1, 2 or 3, then the combined opList size if it
            // is 1, 2 or 3, and otherwise 2. opList must already be set, as getLeagueList does
            // before calling.
            if (Objects.equals(gameIdSpan3Array[i], mgEntity.getMty())) {
                return 3;
            }
        }
        //2.数据判断数据条数
        if (mgEntity.getMks() != null && mgEntity.getMks().size() > 0) {
            List<OpEntity> op = mgEntity.getMks().get(0).getOp();
            if (op != null) {
                switch (op.size()) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                }
            }
        }

        //3.数据判断
        if (mgEntity.getOpList().size() == 1) return 1;
        if (mgEntity.getOpList().size() == 2) return 2;
        if (mgEntity.getOpList().size() == 3) return 3;

        //4.游戏类型判断
        for (int i = 0; i < gameIdSpan2Array.length; i++) {
            if (Objects.equals(gameIdSpan2Array[i], mgEntity.getMty())) {
                return 2;
            }
        }

        //默认占2排
        return 2;
    }

    //折叠所有列表
    public static void collapseAll(ArrayList<ArrayList<MgEntity>> myFbLeagueList) {
        // Edits each inner list in place. Titles and their leagues are marked collapsed and every
        // non-title entry is removed; the j-- makes the loop re-read the index the removal shifted
        // into. A null or empty outer list does nothing.
        if (myFbLeagueList == null || myFbLeagueList.isEmpty()) {
            return;
        }
        for (int i = 0; i < myFbLeagueList.size(); i++) {
            for (int j = 0; j < myFbLeagueList.get(i).size(); j++) {
                if (myFbLeagueList.get(i).get(j).isTitle()) {
                    myFbLeagueList.get(i).get(j).setExpandable(false);
                    myFbLeagueList.get(i).get(j).getChildBean().setExpandable(false);
                    if (i == 0) {
                        // Only titles from the first inner list are remembered, so getLeagueList
                        // rebuilds those leagues collapsed until expandAll clears the list.
                        Constants.fbCollapsedOrExpandList.add(myFbLeagueList.get(i).get(j));
                    }
                } else {
                    myFbLeagueList.get(i).remove(j);
                    j--;
                }
            }
        }
    }

    /**
     * Reinserts content entries right after their titles, in place. It clears
     * Constants.fbCollapsedOrExpandList at the end, so the next getLeagueList applies no
     * remembered state. A null or empty outer list returns before anything is cleared.
     */
    public static void expandAll(ArrayList<ArrayList<MgEntity>> myFbLeagueList) {
        if (myFbLeagueList == null || myFbLeagueList.isEmpty()) {
            return;
        }
        for (int i = 0; i < myFbLeagueList.size(); i++) {
            for (int j = 0; j < myFbLeagueList.get(i).size(); j++) {
                if (myFbLeagueList.get(i).get(j).isTitle()) {
                    // In the first inner list only collapsed titles are expanded, with their
                    // league inserted right after. The loop then steps onto that inserted entry,
                    // which is not a title, and moves on.
                    if (i == 0 && !myFbLeagueList.get(i).get(j).isExpandable()) {
                        myFbLeagueList.get(i).get(j).setExpandable(true);
                        myFbLeagueList.get(i).get(j).getChildBean().setExpandable(true);
                        myFbLeagueList.get(i).add(j + 1, myFbLeagueList.get(i).get(j).getChildBean());
                    }
                    // Later lists keep their flags unchanged. A title at the end gets its league
                    // appended only if it is expandable, and a title directly followed by another
                    // title gets its league inserted between them.
                    if (i > 0) {
                        if (j == myFbLeagueList.get(i).size() - 1) {
                            if (myFbLeagueList.get(i).get(j).isExpandable()) {
                                myFbLeagueList.get(i).add(j + 1, myFbLeagueList.get(i).get(j).getChildBean());
                            }
                        } else if (myFbLeagueList.get(i).get(j + 1).isTitle()) {
                            myFbLeagueList.get(i).add(j + 1, myFbLeagueList.get(i).get(j).getChildBean());
                        }
                    }
                }
            }
        }
        Constants.fbCollapsedOrExpandList.clear();
    }
}
