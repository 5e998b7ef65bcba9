// Stand-in for the SQL code generator's runtime row-mapper interface (com.squareup.sqldelight.RowMapper):
// maps the cursor's current row to a value.
package com.squareup.sqldelight;

import android.database.Cursor;

public interface RowMapper<T> {
    T map(Cursor cursor);
}
