/*
 * Binds the delete_conversation_user model to AutoValue: FACTORY uses the
 * AutoValue_DeleteConversationUser constructor as its Creator, and MAPPER is FACTORY's
 * select_allMapper for reading rows.
 */
package com.cyvaza.wt.data.db.model;

import com.squareup.sqldelight.RowMapper;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class DeleteConversationUser implements DeleteConversationUserModel {
  public static final DeleteConversationUserModel.Factory FACTORY = new DeleteConversationUserModel.Factory<>(AutoValue_DeleteConversationUser::new);

  public static final RowMapper<DeleteConversationUser> MAPPER = FACTORY.select_allMapper();
}
