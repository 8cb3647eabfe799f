/*
 * Holds the beta page data as public fields with getters. getData returns null until data is
 * assigned, and each DataBean string stays null when it is never filled.
 */
package com.dorbebex.club.bean;

/**
 * The open beta's page data (interface publicbetainfo): its agreement, privacy terms, profile and
 * the download's file path.
 */
public class OpenBateBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String beta_agreement;
        public String beta_privacy;
        public String beta_profile;
        public String file_path;

        public String getBeta_agreement() {
            return beta_agreement;
        }

        public String getBeta_privacy() {
            return beta_privacy;
        }

        public String getBeta_profile() {
            return beta_profile;
        }

        public String getFile_path() {
            return file_path;
        }
    }
}
