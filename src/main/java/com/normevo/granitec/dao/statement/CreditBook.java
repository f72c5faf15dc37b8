package com.normevo.granitec.dao.statement;

/**
 * A row of the credit book statement: a heading (type 1) or a book with its amounts (type 2).
 */
public class CreditBook {
    /**
     * Only type 2 rows carry a book's amounts; on a heading the amounts are whatever was sent.
     */
    private int type;
    private String bookName;
    private double issueAmount;
    private double usedAmount;
    /**
     * Taken as sent, not worked out here: issue 100.0 and used 30.0 need not give remaining 70.0.
     */
    private double remaining;

    public int getType() {
        return type;
    }

    public String getBookName() {
        return bookName;
    }

    public double getIssueAmount() {
        return issueAmount;
    }

    public double getUsedAmount() {
        return usedAmount;
    }

    public double getRemaining() {
        return remaining;
    }
}
