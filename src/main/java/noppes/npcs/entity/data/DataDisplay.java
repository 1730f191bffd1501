/*
 * Holds how an NPC is named and drawn: skin source, cloak source, size, name display and colour,
 * animation, hit colour, visibility, boss bar, hitbox and two name-generator values. save and
 * readToNBT use the same keys and write the skin profile's name and id and the cloak player only
 * when present, so a saved compound reads back into the same values. readToNBT never checks for
 * missing keys, so each absent key yields the tag's empty default, not the initial value here: an
 * empty compound gives an empty name, size 0 and skinWide false instead of Npc, 5 and true.
 */
package noppes.npcs.entity.data;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.apache.commons.lang3.StringUtils;

public class DataDisplay {
    /**
     * Defaults to Npc; setName stores any value unchanged.
     */
    private String name = "Npc";
    /** 0 a texture, 1 a player's skin */
    public byte skinType = 0;
    /**
     * Resource path used while skinType is 0.
     */
    private String skinTexture = "customnpcs:textures/entity/humanmale/steve.png";
    /**
     * The player whose skin is shown while skinType is 1; null when no name was given, and holding
     * a null id until loadProfile or a saved SkinUUID supplies one.
     */
    public GameProfile playerProfile;
    private boolean skinWide = true;
    /** 0 a cape texture, 1 a player's cloak, 2 a URL */
    public byte cloakType = 0;
    /**
     * Written by both setCapeTexture and setCloak, and read back from CloakTexture.
     */
    public String cloakTexture = "";
    private String cloakUrl = "";
    /**
     * Null until a player is set; save leaves the CloakPlayer key out for null, and readToNBT
     * restores null when that key is missing.
     */
    private String cloakPlayer;
    /**
     * Kept as given; neither setSize nor readToNBT limits its range.
     */
    private int size = 5;
    /** 0 shown */
    private int showName = 0;
    private boolean livingAnimation = true;
    private boolean hitColor = true;
    public int nameColor = 16777215;
    private int visible = 0;
    private int bossbar = 0;
    private int bossColor = 0;
    private byte hitboxState = 0;
    /**
     * Only readToNBT changes this and markovGender; the class has getters for both but no setters.
     */
    private int markovGeneratorId = 0;
    private int markovGender = 0;
    public int availability = 0;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkinTexture() {
        return this.skinTexture;
    }

    public void setSkinTexture(String texture) {
        this.skinTexture = texture;
    }

    /**
     * StringUtils.isEmpty treats null and "" alike, so either clears the profile, and skinType
     * becomes 1 in both cases. A given name gives a profile with a null id, which loadProfile
     * fills later.
     */
    public void setSkinPlayer(String name) {
        this.playerProfile = StringUtils.isEmpty(name) ? null : new GameProfile(null, name);
        this.skinType = 1;
    }

    public void setSkinWide(boolean wide) {
        this.skinWide = wide;
    }

    public String getCapeTexture() {
        return this.cloakTexture;
    }

    public void setCapeTexture(String texture) {
        this.cloakTexture = texture;
    }

    /**
     * Stores the location's namespace:path text in cloakTexture, the field setCapeTexture also
     * writes, so the two setters overwrite each other; a null location throws a
     * NullPointerException.
     */
    public void setCloak(ResourceLocation texture) {
        this.cloakTexture = texture.toString();
    }

    public String getCloakUrl() {
        return this.cloakUrl;
    }

    public void setCloakUrl(String url) {
        this.cloakUrl = url;
    }

    public void setCloakPlayer(String name) {
        this.cloakPlayer = name;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getShowName() {
        return this.showName;
    }

    public void setShowName(int showName) {
        this.showName = showName;
    }

    public boolean getHasLivingAnimation() {
        return this.livingAnimation;
    }

    public void setHasLivingAnimation(boolean livingAnimation) {
        this.livingAnimation = livingAnimation;
    }

    public boolean hasHitColor() {
        return this.hitColor;
    }

    public void setHasHitColor(boolean hitColor) {
        this.hitColor = hitColor;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setBossbar(int bossbar) {
        this.bossbar = bossbar;
    }

    public void setBossColor(int bossColor) {
        this.bossColor = bossColor;
    }

    public void setHitboxState(byte hitboxState) {
        this.hitboxState = hitboxState;
    }

    public int getMarkovGeneratorId() {
        return this.markovGeneratorId;
    }

    public int getMarkovGender() {
        return this.markovGender;
    }

    /**
     * Gives a player profile that has only a name the id the game gives that name.
     */
    public void loadProfile() {
        // Only a profile that exists and lacks an id is replaced; the new id is computed from the
        // name alone, and the name itself is kept.
        if (this.playerProfile != null && this.playerProfile.getId() == null) {
            this.playerProfile = new GameProfile(UUIDUtil.m_235879_(this.playerProfile.getName()), this.playerProfile.getName());
        }
    }

    /**
     * Writes into the given compound and returns it, so a caller can pass a larger tag and chain
     * the call; keys of the same names already there are replaced.
     */
    public CompoundTag save(CompoundTag compound) {
        compound.m_128359_("Name", this.name);
        compound.m_128344_("SkinType", this.skinType);
        compound.m_128359_("Texture", this.skinTexture);
        // A profile without an id saves as SkinUsername alone, and readToNBT then rebuilds it with
        // a null id.
        if (this.playerProfile != null) {
            compound.m_128359_("SkinUsername", this.playerProfile.getName());
            if (this.playerProfile.getId() != null) {
                compound.m_128359_("SkinUUID", this.playerProfile.getId().toString());
            }
        }
        compound.m_128379_("SkinWide", this.skinWide);
        compound.m_128344_("CloakType", this.cloakType);
        compound.m_128359_("CloakTexture", this.cloakTexture);
        compound.m_128359_("CloakUrl", this.cloakUrl);
        if (this.cloakPlayer != null) {
            compound.m_128359_("CloakPlayer", this.cloakPlayer);
        }
        compound.m_128405_("Size", this.size);
        compound.m_128405_("ShowName", this.showName);
        compound.m_128379_("LivingAnimation", this.livingAnimation);
        compound.m_128379_("HitColor", this.hitColor);
        compound.m_128405_("NameColor", this.nameColor);
        compound.m_128405_("Visible", this.visible);
        compound.m_128405_("BossBar", this.bossbar);
        compound.m_128405_("BossColor", this.bossColor);
        compound.m_128344_("HitboxState", this.hitboxState);
        compound.m_128405_("MarkovGeneratorId", this.markovGeneratorId);
        compound.m_128405_("MarkovGender", this.markovGender);
        compound.m_128405_("Availability", this.availability);
        return compound;
    }

    /**
     * Replaces every field, including those whose keys are missing, so this object is fully reset
     * from the compound.
     */
    public void readToNBT(CompoundTag compound) {
        this.name = compound.m_128461_("Name");
        this.skinType = compound.m_128445_("SkinType");
        this.skinTexture = compound.m_128461_("Texture");
        // The profile is rebuilt only when SkinUsername exists, with SkinUUID optional; a SkinUUID
        // that is not a valid UUID string makes UUID.fromString throw IllegalArgumentException,
        // leaving the fields before it already overwritten and those after it untouched.
        this.playerProfile = !compound.m_128441_("SkinUsername") ? null : new GameProfile(compound.m_128441_("SkinUUID") ? UUID.fromString(compound.m_128461_("SkinUUID")) : null, compound.m_128461_("SkinUsername"));
        this.skinWide = compound.m_128471_("SkinWide");
        this.cloakType = compound.m_128445_("CloakType");
        this.cloakTexture = compound.m_128461_("CloakTexture");
        this.cloakUrl = compound.m_128461_("CloakUrl");
        this.cloakPlayer = compound.m_128441_("CloakPlayer") ? compound.m_128461_("CloakPlayer") : null;
        this.size = compound.m_128451_("Size");
        this.showName = compound.m_128451_("ShowName");
        this.livingAnimation = compound.m_128471_("LivingAnimation");
        this.hitColor = compound.m_128471_("HitColor");
        this.nameColor = compound.m_128451_("NameColor");
        this.visible = compound.m_128451_("Visible");
        this.bossbar = compound.m_128451_("BossBar");
        this.bossColor = compound.m_128451_("BossColor");
        this.hitboxState = compound.m_128445_("HitboxState");
        this.markovGeneratorId = compound.m_128451_("MarkovGeneratorId");
        this.markovGender = compound.m_128451_("MarkovGender");
        this.availability = compound.m_128451_("Availability");
    }
}
