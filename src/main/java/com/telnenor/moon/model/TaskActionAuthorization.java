/*
 * Bean holding two string lists, one authorized and one unauthorized. The setters keep the passed
 * list reference as is, and each getter returns null until its setter runs.
 */
package com.telnenor.moon.model;

import java.util.List;

public class TaskActionAuthorization {

    private List<String> authorizedET;
    private List<String> unauthorizedET;

    public List<String> getAuthorizedET() {
        return authorizedET;
    }

    public void setAuthorizedET(List<String> authorizedET) {
        this.authorizedET = authorizedET;
    }

    public List<String> getUnauthorizedET() {
        return unauthorizedET;
    }

    public void setUnauthorizedET(List<String> unauthorizedET) {
        this.unauthorizedET = unauthorizedET;
    }
}
