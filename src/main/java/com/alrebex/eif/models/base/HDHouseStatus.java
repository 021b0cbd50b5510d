/*
 * Holds two groups of int status codes as constants only: one for a user's own listing and one for
 * rental review. The groups reuse the values 0 to 3 with different meanings, so a stored int must
 * be read against the group it came from.
 */
package com.alrebex.eif.models.base;

public class HDHouseStatus {
    /**
     * 0未发布出租房源
     * 1资质待审核/审核中
     * 2已发布房源未租出
     * 3资料未通过审核
     */
    public static  final  int MY_HOUSE_NO_RENT=0;
    public static  final  int MY_HOUSE_CHECKING=1;
    public static  final  int MY_HOUSE_RENTING = 2;
    public static  final  int MY_HOUSE_CHECK_FAILED = 3;

    /**
     * RentHouseStatus
     * 出租审核状态
     * 0，刚填完租房信息
     * 1，审核通过
     * 2，正在出租
     * 3，审核不通过
     * 4，租放完成
     * 5，正在招租
     */
    public static  final  int RENT_HOUSE_CHECKING = 0;
    public static  final  int RENT_HOUSE_CHECK_SUCCESS = 1;
    public static  final  int RENT_HOUSE_RENTING = 2;
    public static  final  int RENT_HOUSE_CHECK_FAILED = 3;
    public static  final  int RENT_HOUSE_FINISH = 4;
    public static  final  int RENT_IN_THE_LOAD= 5;

}
