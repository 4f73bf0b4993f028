package unnamed;

/**
 * Holder of seven string fields
 */
public class DataRecord {
    /**
     * Fields are package-private, so code in this package can read fieldA, which has no getter.
     * Setters store whatever reference they are given, null included.
     */
    String fieldA;
    String fieldB;
    String fieldC;
    String fieldD;
    String fieldE;
    String fieldF;
    String fieldG;

    public void setFieldA(String aName) {
        fieldA = aName;
    }

    public String getFieldB() {
        return fieldB;
    }

    public void setFieldB(String aName) {
        fieldB = aName;
    }

    public String getFieldC() {
        return fieldC;
    }

    public void setFieldC(String aName) {
        fieldC = aName;
    }

    public String getFieldD() {
        return fieldD;
    }

    public void setFieldD(String aName) {
        fieldD = aName;
    }

    public String getFieldE() {
        return fieldE;
    }

    public void setFieldE(String aName) {
        fieldE = aName;
    }

    public String getFieldF() {
        return fieldF;
    }

    public void setFieldF(String aName) {
        fieldF = aName;
    }

    public String getFieldG() {
        return fieldG;
    }

    public void setFieldG(String aName) {
        fieldG = aName;
    }
}
