package com.ld.sport.http.imbean;

/**
 * IM投注信息请求体 (GETBETINFO). No caller sets a member of it yet.
 */
public class ImBetInfoBody {
}
