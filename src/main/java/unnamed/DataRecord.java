package unnamed;

/**
 * Data of a bank card read over NFC (PayByCardActivity)
 */
public class DataRecord {
    /**
     * Fields are package-private, so code in this package can read respCode, which has no getter.
     * Setters store whatever reference they are given, null included.
     */
    String respCode;
    String track2;
    String cardNumber;
    String icCardData;
    String seqNumber;
    String expiry;
    String cardType;

    public void setRespCode(String aName) {
        respCode = aName;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String aName) {
        track2 = aName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String aName) {
        cardNumber = aName;
    }

    public String getIcCardData() {
        return icCardData;
    }

    public void setIcCardData(String aName) {
        icCardData = aName;
    }

    public String getSeqNumber() {
        return seqNumber;
    }

    public void setSeqNumber(String aName) {
        seqNumber = aName;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String aName) {
        expiry = aName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String aName) {
        cardType = aName;
    }
}
