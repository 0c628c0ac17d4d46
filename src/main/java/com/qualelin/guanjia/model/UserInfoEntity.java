/*
 * Plain data holder for a user profile record, as returned by ApiRequest.getUserInfo and
 * getHomePageUserInfo. Its public fields are mirrored by getters and setters, so direct field
 * access and accessor-based mapping reach the same values. Achievement figures sit two levels
 * deep: the userAchievement field holds an AchievementData, which in turn holds two
 * UserAchievement counter sets, one under userAchievement and one under userAchievementMonth. All
 * three classes extend BaseEntity and do nothing beyond reading and writing fields.
 */
package com.qualelin.guanjia.model;

import com.qualelin.guanjia.base.BaseEntity;

public class UserInfoEntity extends BaseEntity {

    public String nickname;

    public String profilePhoto;

    public String mobilePhone;

    public String sex;

    public String enableStatus;

    /**
     * This is a primitive int, so it reads as 0 when never assigned, while the String fields stay
     * null; maxOrderTotal below behaves the same way.
     */
    public int gradeCode;

    public String gradeName;

    public String nextGrade;

    public int maxOrderTotal;

    public String id;

    public String projectId;

    public String projectName;

    public String roleCode;

    /**
     * This field holds the wrapper, not the counters. Reaching the total order count takes
     * getUserAchievement().getUserAchievement().getOrderTotal(), and either step returns null if
     * it was never set.
     */
    public AchievementData userAchievement;

    public String getEnableStatus() {
        return enableStatus;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getId() {
        return id;
    }

    public int getMaxOrderTotal() {
        return maxOrderTotal;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNextGrade() {
        return nextGrade;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getSex() {
        return sex;
    }

    public AchievementData getUserAchievement() {
        return userAchievement;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxOrderTotal(int maxOrderTotal) {
        this.maxOrderTotal = maxOrderTotal;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNextGrade(String nextGrade) {
        this.nextGrade = nextGrade;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserAchievement(AchievementData userAchievement) {
        this.userAchievement = userAchievement;
    }

    /**
     * Holds two UserAchievement instances of identical shape. Nothing here links one to the other
     * or derives one from the other, so each must be filled on its own.
     */
    public static class AchievementData extends BaseEntity {
        public UserAchievement userAchievement;
        public UserAchievement userAchievementMonth;

        public UserAchievement getUserAchievement() {
            return userAchievement;
        }

        public UserAchievement getUserAchievementMonth() {
            return userAchievementMonth;
        }

        public void setUserAchievement(UserAchievement userAchievement) {
            this.userAchievement = userAchievement;
        }

        public void setUserAchievementMonth(UserAchievement userAchievementMonth) {
            this.userAchievementMonth = userAchievementMonth;
        }
    }

    /**
     * The same counter set serves both the overall and the monthly slot of AchievementData; its
     * numeric fields default to 0 and isHistory defaults to false.
     */
    public static class UserAchievement extends BaseEntity {
        /**
         * 用户总点击总数
         */
        public int hitsTotal;

        /**
         * 总结佣
         */
        public double orderPriceTotal;

        /**
         * 总订单数
         */
        public int orderTotal;

        /**
         * 总分享数量
         */
        public int shareTotal;

        /**
         * 当月下是否有订单
         */
        public boolean isHistory;

        public int getHitsTotal() {
            return hitsTotal;
        }

        public double getOrderPriceTotal() {
            return orderPriceTotal;
        }

        public int getOrderTotal() {
            return orderTotal;
        }

        public int getShareTotal() {
            return shareTotal;
        }

        /**
         * Under JavaBeans naming, the accessor pair isHistory and setHistory describes a property
         * called history, while the field itself is named isHistory. Mapping by field name and
         * mapping by property name therefore see different keys.
         */
        public boolean isHistory() {
            return isHistory;
        }

        public void setHistory(boolean history) {
            isHistory = history;
        }

        public void setHitsTotal(int hitsTotal) {
            this.hitsTotal = hitsTotal;
        }

        /**
         * This is the only counter held as a double; every other counter here is an int.
         */
        public void setOrderPriceTotal(double orderPriceTotal) {
            this.orderPriceTotal = orderPriceTotal;
        }

        public void setOrderTotal(int orderTotal) {
            this.orderTotal = orderTotal;
        }

        public void setShareTotal(int shareTotal) {
            this.shareTotal = shareTotal;
        }
    }
}
