/*
 * Holds one row with every column as text, amount included, so totals must parse it. The six-value
 * constructor leaves id null, the seven-value one chains to it and then sets id, and the empty one
 * leaves all fields null. Only user_id lacks a setter.
 */
package com.seltavio.Database;

/**
 * One ledger entry of the "Entrys" table.
 */
public class DBModel {
    /**
     * Null until set by the seven-value constructor or setId.
     */
    private String id;
    private String amount;
    private String narration;
    private String entry_as;
    private String date;
    private String type;
    private String user_id;

    public DBModel() {
    }

    public DBModel(String amount, String narration, String entry_as, String date, String type, String user_id) {
        this.amount = amount;
        this.narration = narration;
        this.entry_as = entry_as;
        this.date = date;
        this.type = type;
        this.user_id = user_id;
    }

    public DBModel(String id, String amount, String narration, String entry_as, String date, String type, String user_id) {
        // Sets the six shared fields first, so both constructors fill them the same way.
        this(amount, narration, entry_as, date, type, user_id);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNarration() {
        return narration;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public String getEntry_as() {
        return entry_as;
    }

    public void setEntry_as(String entry_as) {
        this.entry_as = entry_as;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    /** The text the ledger's search matches: entry, narration, amount, date and kind. */
    @Override
    public String toString() {
        // A null part appears as the word "null", so an entry without narration also matches a
        // search for "null".
        return entry_as + " " + narration + " " + amount + " " + date + " " + type;
    }
}
