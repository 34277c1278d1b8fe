package com.telnenor.moon.dao;

/**
 * Declared by the DAO methods for a failed store operation.
 */
public class DaoException extends Exception {
}
