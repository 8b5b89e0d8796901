package com.pelvarel.mobileapp.data;

/**
 * The user who just created an account on the legacy create-account screen. toString gives
 * "first,last,email" (stored in the activity preferences under Const.USER_INFO_KEY).
 */
public class User {
    private static User loggedInUser;
    private String firstName;
    private String lastName;
    private String email;

    public static User getLoggedInUser() {
        return loggedInUser;
    }

    public static void setLoggedInUser(User user) {
        loggedInUser = user;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return firstName + "," + lastName + "," + email;
    }
}
