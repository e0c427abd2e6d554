package com.ld.sport.http.imbean;

/**
 * IM联赛: one element of the competition lists. No caller reads a member of it yet.
 */
public class ImCompetitionBean {
}
