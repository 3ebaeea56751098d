package com.telvalin.db.entity;

import com.telvalin.gpserver.api.IGPSessionVo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

@Entity(indexes = {
        @Index(value = "gpUserId", unique = true)
})
public class IGPInvitationEntity {

    @Id(autoincrement = true)
    private Long id;

    /**
     * IGP user id
     */
    @Unique
    @Property(nameInDb = "gp_userId")
    private Long gpUserId;

    @Property(nameInDb = "inst_userId")
    private String instUserId;

    @Property(nameInDb = "invited_userIds")
    private String invitedUserId;

    @Generated(hash = 453279856)
    public IGPInvitationEntity(Long id, Long gpUserId, String instUserId,
            String invitedUserId) {
        this.id = id;
        this.gpUserId = gpUserId;
        this.instUserId = instUserId;
        this.invitedUserId = invitedUserId;
    }

    @Generated(hash = 181054351)
    public IGPInvitationEntity() {
    }

    public void copyFromSessionVo(IGPSessionVo sessionVo) {
        this.gpUserId = sessionVo.getGpUserId();
    }
    
    public Long getGpUserId() {
        return this.gpUserId;
    }

    public void setGpUserId(Long gpUserId) {
        this.gpUserId = gpUserId;
    }

    public String getInstUserId() {
        return this.instUserId;
    }

    public void setInstUserId(String instUserId) {
        this.instUserId = instUserId;
    }

    public String getInvitedUserId() {
        return this.invitedUserId;
    }

    public void setInvitedUserId(String invitedUserId) {
        this.invitedUserId = invitedUserId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
