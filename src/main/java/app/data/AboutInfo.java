/*
 * Two public, mutable strings, set together by the constructor with no checks or defaults.
 */
package app.data;

/**
 * The about page's texts as the config gives them.
 */
public class AboutInfo {
    public String aboutText, companyName;

    public AboutInfo(String aboutText, String companyName) {
        this.aboutText = aboutText;
        this.companyName = companyName;
    }
}
