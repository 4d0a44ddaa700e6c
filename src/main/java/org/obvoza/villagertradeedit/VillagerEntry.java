/*
 * One registered villager: the short id admins and placeholders use, its entity UUID, and its
 * limits in TradeLimit.encode form.
 */
package org.obvoza.villagertradeedit;

import java.util.UUID;

record VillagerEntry(int id, UUID uuid, String limits) {}
