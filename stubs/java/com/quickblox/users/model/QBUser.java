// Stand-in for the hosted SDK's user model: id, login, password, full name and tags.
package com.quickblox.users.model;

import com.quickblox.core.helper.StringifyArrayList;

import java.io.Serializable;

/**
 * Only id, login, password, full name and tags are kept here; the SDK's QBUser also has email,
 * phone and more.
 */
public class QBUser implements Serializable {
    public Integer id;
    public String login;
    public String password;
    public String fullName;
    public StringifyArrayList<String> tags;

    public QBUser() {
    }

    public QBUser(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public StringifyArrayList<String> getTags() {
        return tags;
    }

    public void setTags(StringifyArrayList<String> tags) {
        this.tags = tags;
    }
}
