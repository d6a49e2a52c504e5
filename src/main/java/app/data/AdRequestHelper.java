package app.data;

/**
 * The about page's texts as the config gives them.
 */
public class AdRequestHelper {
    public String aboutText, companyName;

    public AdRequestHelper(String aboutText, String companyName) {
        this.aboutText = aboutText;
        this.companyName = companyName;
    }
}
