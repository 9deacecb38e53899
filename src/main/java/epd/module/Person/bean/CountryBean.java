package epd.module.Person.bean;

/**
 * A country of the area picker: its shown name and its area code.
 */
public class CountryBean {
    private String countryName;
    private String code;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
