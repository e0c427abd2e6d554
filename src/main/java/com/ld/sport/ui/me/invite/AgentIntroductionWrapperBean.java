/*
 * Plain data holder that pairs a text string, a list of IndicatorItemBean and a list of
 * AgentIntroductionBean with an int type and an optional nested instance of the same class. It has
 * only a no-argument constructor, getters and setters, with no logic or checks.
 */
package com.ld.sport.ui.me.invite;

import java.util.List;

public class AgentIntroductionWrapperBean {

    private String textInfo;
    private List<IndicatorItemBean> indicators;
    private List<AgentIntroductionBean> agentIntroductionBeanList;
    /**
     * Read and written through getType and setType, which map to this capitalized field name.
     */
    private int Type;
    /**
     * Points to one nested wrapper of the same class, so instances can form a chain. It stays null
     * until setChildBean is called.
     */
    private AgentIntroductionWrapperBean childBean;
    public AgentIntroductionWrapperBean() {
    }

    public String getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public List<IndicatorItemBean> getIndicators() {
        return indicators;
    }

    public void setIndicators(List<IndicatorItemBean> indicators) {
        this.indicators = indicators;
    }

    public List<AgentIntroductionBean> getAgentIntroductionBeanList() {
        return agentIntroductionBeanList;
    }

    public void setAgentIntroductionBeanList(List<AgentIntroductionBean> agentIntroductionBeanList) {
        this.agentIntroductionBeanList = agentIntroductionBeanList;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public AgentIntroductionWrapperBean getChildBean() {
        return childBean;
    }

    public void setChildBean(AgentIntroductionWrapperBean childBean) {
        this.childBean = childBean;
    }
}
