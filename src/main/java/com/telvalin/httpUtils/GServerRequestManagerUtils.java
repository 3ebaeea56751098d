/*
 * Parses a GP server user response with Jackson and saves the user. If a record is already stored
 * under userId, the parsed data is merged into it; otherwise a new record is inserted.
 */
package com.telvalin.httpUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.db.DBHelper;
import com.telvalin.entity.IUser;
import com.telvalin.entity.IUserWrapper;

/**
 * Stores user info parsed from a GP server response into the database.
 *
 */
public class GServerRequestManagerUtils {

    public static IUser saveInstUserInfo(DBHelper dbHelper, String userId, String responseJson) {
        IUser parsedUser = null;
        // The stored record is looked up before parsing, so this database read happens even when
        // parsing later fails.
        IUser storedUser = dbHelper.getRecordById(userId);
        IUser instUser = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // JSON fields with no matching property are ignored instead of failing the parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            if (responseJson != null) {
                IUserWrapper iUserWrapper = objectMapper.readValue(responseJson, IUserWrapper.class);
                if (iUserWrapper != null) {
                    parsedUser = iUserWrapper.getUser();
                }
            }
        } catch (Exception exception) {

        }
        // Any parse error, a null responseJson or a wrapper without a user leaves parsedUser null.
        // In that case the method returns null and writes nothing.
        if (parsedUser != null) {
            if (storedUser != null) {
                // The existing record takes the parsed values through copy and is the object
                // returned, so callers get the stored instance rather than the parsed one.
                storedUser.copy(parsedUser);
                dbHelper.update(storedUser);
            } else {
                dbHelper.insert(parsedUser);
                storedUser = parsedUser;
            }
            instUser = storedUser;
        }
        return instUser;
    }
}
