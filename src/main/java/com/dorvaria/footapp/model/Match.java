/*
 * Plain data for one match: teams, league names in two languages, status, score, live links and
 * three outcome numbers, plus nested lists of channels, lineup players, events, statistics and
 * commentary. Every nested type is Serializable too, so a whole Match can be put in an intent or
 * bundle. It has getters only, so nothing here changes a field after it is built, and an unset
 * field stays null, or 0 for the long fields.
 */
package com.dorvaria.footapp.model;

import com.dorvaria.footapp.ui.main.MatchAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One match of league1/match-v2. Dates are epoch seconds; the status is one of "NOT STARTED",
 * "IN PLAY", "HALF TIME BREAK", "ADDED TIME", "FINISHED", "POSTPONED", "INSUFFICIENT DATA".
 */
public class Match extends BaseMatch implements Serializable {
    /**
     * The match id and the team and league ids are strings, so comparisons need equals rather than
     * ==.
     */
    private String id;
    private long date;
    private String status;
    /**
     * time and score are kept as text; nothing here derives the score from the events.
     */
    private String time;
    private String score;
    private String home_id;
    private String home_name;
    private String home_name_en;
    /**
     * Each side has two separate logo fields, home_logo and homeLogo (away_logo and awayLogo
     * below); they are independent, so either can be unset while the other is filled.
     */
    private String home_logo;
    private String homeLogo;
    private String away_id;
    private String away_name;
    private String away_name_en;
    private String away_logo;
    private String awayLogo;
    private String league_id;
    /**
     * English and French league names sit beside a separate competitionName; none is derived from
     * another.
     */
    private String league_name_en;
    private String league_name_fr;
    private String competitionName;
    private String liveId;
    private String facebookLive;
    private String liveWeb;
    /**
     * Three long values, one per outcome of home win, draw and away win, each 0 when unset.
     */
    private long firstTeamWin;
    private long drawResult;
    private long secondTeamWin;
    /**
     * The nested lists are null, not empty, when never set, so callers must check before
     * iterating.
     */
    private ArrayList<Channel> tvs;
    private ArrayList<Player> lineup;
    private ArrayList<Event> eventdetails;
    private ArrayList<Statistic> statistics;
    private ArrayList<Comment> comments;

    public String getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getHome_name_en() {
        return home_name_en;
    }

    public String getHome_logo() {
        return home_logo;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getAway_id() {
        return away_id;
    }

    public String getAway_name() {
        return away_name;
    }

    public String getAway_name_en() {
        return away_name_en;
    }

    public String getAway_logo() {
        return away_logo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getLeague_id() {
        return league_id;
    }

    public String getLeague_name_en() {
        return league_name_en;
    }

    public String getLeague_name_fr() {
        return league_name_fr;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getFacebookLive() {
        return facebookLive;
    }

    public String getLiveWeb() {
        return liveWeb;
    }

    public long getFirstTeamWin() {
        return firstTeamWin;
    }

    public long getDrawResult() {
        return drawResult;
    }

    public long getSecondTeamWin() {
        return secondTeamWin;
    }

    public ArrayList<Channel> getTvs() {
        return tvs;
    }

    public ArrayList<Player> getLineup() {
        return lineup;
    }

    public ArrayList<Event> getEventdetails() {
        return eventdetails;
    }

    public ArrayList<Statistic> getStatistics() {
        return statistics;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    /**
     * Lets MatchAdapter pick the match row layout; MatchHeader returns VIEW_TYPE_HEADER for day
     * rows in the same list.
     */
    @Override
    public int getType() {
        return MatchAdapter.VIEW_TYPE_MATCH;
    }
}
